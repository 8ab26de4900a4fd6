/*
 * Fills one LimitsPanel from the recording configuration when constructed and writes it back in
 * save. Saving with the limit checked raises a warning until the user opts out of it.
 */
package com.xk72.charles.gui.settings;

import com.xk72.charles.CharlesContext;
import com.xk72.charles.config.RecordingConfiguration;

/**
 * Recording settings: the limit on the number of transactions kept.
 */
public class RecordingSettingsPanel extends SettingsPanel {
    private final RecordingSettingsPanel$LimitsPanel limits = new RecordingSettingsPanel$LimitsPanel(this);

    public RecordingSettingsPanel() {
        // The inherited ctx field cannot be read inside the super call, so the context is fetched
        // directly here.
        super(CharlesContext.getInstance().getBundle().getString("settings.recording.name"));
        setHelp(ctx.getBundle().getString("settings.recording.help"));

        RecordingConfiguration configuration = ctx.getConfiguration().getRecordingConfiguration();
        limits.cbLimit.setSelected(configuration.isLimitTransactions());
        limits.fMaxTransactions.setText(String.valueOf(configuration.getMaxTransactions()));
        // This is set explicitly because setSelected(false) on a box that is already unselected
        // fires no item event, so the listener alone would leave the field enabled.
        limits.fMaxTransactions.setEnabled(configuration.isLimitTransactions());
        add(limits);
    }

    public static void main(String[] args) {
        new RecordingSettingsPanel().test();
    }

    public boolean save() {
        RecordingConfiguration configuration = ctx.getConfiguration().getRecordingConfiguration();
        // The number is parsed before anything is stored. Non-numeric text throws
        // NumberFormatException, which whenValid turns into a beep, and the configuration is left
        // unchanged.
        configuration.setMaxTransactions(Integer.parseInt(limits.fMaxTransactions.getText().trim()));
        configuration.setLimitTransactions(limits.cbLimit.isSelected());
        if (limits.cbLimit.isSelected() && !ctx.getConfiguration().getUserInterfaceConfiguration().isWarned("recording.limit.transactions")) {
            ctx.warn("Recording Limit", "Once the limit is reached, the oldest transactions are dropped to make room for new ones.", new LimitWarningListener(limits));
        }
        return true;
    }
}
