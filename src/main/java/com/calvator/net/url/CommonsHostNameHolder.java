package com.calvator.net.url;

/**
 * Holds the hostname currently being processed for the current thread.
 */
final class CommonsHostNameHolder {

    private static final ThreadLocal<String> HOLDER = new ThreadLocal<String>();

    private CommonsHostNameHolder() {
        super();
    }

    /**
     * Sets the current host name.
     * 
     * @param hostname
     *        the current host name.
     */
    public static void setHostName(String hostname) {
        HOLDER.set(hostname);
    }

    /**
     * Retrieves the current host name.
     * 
     * @return the current host name.
     */
    public static String getHostName() {
        return HOLDER.get();
    }
}
