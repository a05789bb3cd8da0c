package com.calvator.net.url;

import com.calvator.nls.Memo;

/**
 * Provides information on a HTTP problem.
 */
public class HttpError {

    /** Locale-based information. */
    private final Memo _memo;

    /**
     * Creates a new <code>HttpError</code> with the supplied locale-based message.
     * 
     * @param memo
     *            the information memo.
     */
    public HttpError(Memo memo) {
        _memo = memo;
    }

    public String getMessage() {
        return _memo.getMessage();
    }

    public String getInformation() {
        return _memo.getInformation();
    }

    public Memo getMemo() {
        return _memo;
    }
}
