package com.xk72.charles.win32;

public final class aEFP {
    /** Whether this is running on Windows. */
    public static boolean LLzr() {
        return System.getProperty("os.name").startsWith("Windows");
    }
}
