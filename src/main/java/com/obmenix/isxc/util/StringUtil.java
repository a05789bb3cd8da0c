package com.obmenix.isxc.util;

/**
 * String helpers.
 */
public class StringUtil {
    private StringUtil() {
    }

    /**
     * Tells whether the string contains any white space character.
     */
    public static boolean containsWhiteSpace(String s) {
        if (s != null) {
            for (int i = 0; i < s.length(); i++) {
                if (Character.isWhitespace(s.charAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Replaces every occurrence of find in buf by replace; returns buf.
     */
    public static StringBuilder substitute(StringBuilder buf, String find, String replace) {
        int index = buf.indexOf(find);
        while (index != -1) {
            buf.replace(index, index + find.length(), replace);
            index = buf.indexOf(find, index + replace.length());
        }
        return buf;
    }
}
