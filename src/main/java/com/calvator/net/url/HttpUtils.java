package com.calvator.net.url;

import org.apache.commons.httpclient.HttpStatus;

/**
 * HTTP helper methods.
 */
public final class HttpUtils {

    private HttpUtils() {
        // utility class
    }

    /**
     * Returns the text for a return code of an {@link HttpResult}: the HTTP
     * status text, or the meaning of the pseudo codes -1 (timeout),
     * -2 (cannot connect) and -3 (bad certificate).
     *
     * @param rc the return code.
     * @return the text for the return code.
     */
    public static String getURLReturnCodeString(int rc) {
        switch (rc) {
            case -1:
                return "Timeout";
            case -2:
                return "Cannot connect";
            case -3:
                return "Bad certificate";
            default:
                String text = rc > 0 ? HttpStatus.getStatusText(rc) : null;
                return text != null ? text : "Unknown return code " + rc;
        }
    }
}
