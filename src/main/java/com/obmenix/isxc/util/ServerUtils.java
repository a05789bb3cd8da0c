package com.obmenix.isxc.util;

/**
 * Server helpers.
 */
public class ServerUtils {
    private ServerUtils() {
    }

    /**
     * Returns the id of the appliance with the given MAC address: its hex digits,
     * upper case, without separators.
     */
    public static String convertMacToBotGuid(String mac) {
        StringBuilder sb = new StringBuilder(12);
        for (int i = 0; i < mac.length(); i++) {
            char c = mac.charAt(i);
            if (Character.digit(c, 16) >= 0) {
                sb.append(Character.toUpperCase(c));
            }
        }
        return sb.toString();
    }
}
