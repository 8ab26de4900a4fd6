package com.xk72.util;

public final class nZhR {
    /** True for null or blank text. */
    public static boolean UMuc(String text) {
        return text == null || text.isBlank();
    }
}
