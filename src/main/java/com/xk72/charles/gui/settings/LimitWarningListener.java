/*
 * Reacts to a warning being closed. When do-not-warn-again was ticked, it marks
 * "recording.limit.transactions" as warned in the user interface configuration and saves the
 * configuration at once; otherwise it stores nothing.
 */
package com.xk72.charles.gui.settings;

import com.xk72.charles.CharlesContext;

final class LimitWarningListener implements com.xk72.charles.gui.lib.WarningListener {
    private RecordingSettingsPanel$LimitsPanel limitsPanel;

    LimitWarningListener(RecordingSettingsPanel$LimitsPanel panel) {
    }

    public final void warningClosed(boolean isDoNotWarnMeAgain) {
        if (isDoNotWarnMeAgain) {
            CharlesContext.getInstance().getConfiguration().getUserInterfaceConfiguration().changeWarned("recording.limit.transactions", true);
            CharlesContext.getInstance().saveConfig();
        }
    }
}
