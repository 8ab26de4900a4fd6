package com.xk72.charles.gui.settings;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Enables the minimise-to-tray box only while the tray icon box is checked.
 */
final class TrayIconChangeListener implements ChangeListener {
    private final UISettingsPanel panel;

    TrayIconChangeListener(UISettingsPanel panel) {
        this.panel = panel;
    }

    public void stateChanged(ChangeEvent e) {
        panel.bMinimiseToTray.setEnabled(panel.bShowTrayIcon.isSelected());
    }
}
