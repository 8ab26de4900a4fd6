/*
 * Enables the limits panel's fMaxTransactions field exactly when its cbLimit check box is
 * selected, and re-evaluates this on each item event it receives.
 */
package com.xk72.charles.gui.settings;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class LimitCheckBoxListener implements ItemListener {
    private RecordingSettingsPanel recordingSettingsPanel;

    LimitCheckBoxListener(RecordingSettingsPanel$LimitsPanel panel, RecordingSettingsPanel settingsPanel) {
        limitsPanel = panel;
    }

    public final void itemStateChanged(ItemEvent ie) {
        limitsPanel.fMaxTransactions.setEnabled(limitsPanel.cbLimit.isSelected());
    }

    private RecordingSettingsPanel$LimitsPanel limitsPanel;
}
