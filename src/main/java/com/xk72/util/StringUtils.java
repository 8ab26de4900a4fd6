package com.xk72.util;

public final class StringUtils {
    /** True for null or blank text. */
    public static boolean isBlank(String text) {
        return text == null || text.isBlank();
    }
}
