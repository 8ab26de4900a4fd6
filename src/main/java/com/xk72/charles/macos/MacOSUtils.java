package com.xk72.charles.macos;

public final class MacOSUtils {
    /** Whether this is running on macOS. */
    public static boolean isMacOS() {
        return System.getProperty("os.name").startsWith("Mac");
    }
}
