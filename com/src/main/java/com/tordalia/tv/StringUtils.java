package com.tordalia.tv;

final class StringUtils {
    /**
     * Lexical order with null before any string.
     */
    static int compare(String a, String b) {
        if (a == b) return 0;
        if (a == null) return -1;
        if (b == null) return 1;
        return a.compareTo(b);
    }
}
