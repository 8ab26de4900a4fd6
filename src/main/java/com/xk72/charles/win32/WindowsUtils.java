package com.xk72.charles.win32;

public final class WindowsUtils {
    /** Whether this is running on Windows. */
    public static boolean isWindows() {
        return System.getProperty("os.name").startsWith("Windows");
    }
}
