package com.xk72.charles.macos;

public final class DStV {
    /** Whether this is running on macOS. */
    public static boolean LLzr() {
        return System.getProperty("os.name").startsWith("Mac");
    }
}
