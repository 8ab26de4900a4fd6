package com.xk72.charles.gui.lib;

/**
 * Takes the answer of a warning's "Do not warn me again" box.
 */
public interface WarningListener {
    void warningClosed(boolean doNotWarnAgain);
}
