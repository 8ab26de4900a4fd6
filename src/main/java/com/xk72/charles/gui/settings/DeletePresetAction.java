/*
 * Deletes the selected custom throttle preset. It acts only on a selection that is a
 * ThrottlePreset but not a PermanentThrottlePreset. That preset is removed from the settings
 * panel's customPresets list and from the preset combo box, the Delete button is refreshed, and a
 * copy of the remaining list is written to the stored configuration and saved straight away.
 */
package com.xk72.charles.gui.settings;

import com.xk72.charles.CharlesContext;
import com.xk72.charles.config.ThrottlingConfiguration;
import com.xk72.charles.config.ThrottlingConfiguration$PermanentThrottlePreset;
import com.xk72.charles.config.ThrottlingConfiguration$ThrottlePreset;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;

class DeletePresetAction extends AbstractAction {
    DeletePresetAction(ThrottleSettingsPanel.ThrottleConfigurationPanel throttleConfigurationPanel, ThrottleSettingsPanel throttleSettingsPanel) {

        configurationPanel = throttleConfigurationPanel;
        settingsPanel = throttleSettingsPanel;
    }

    public void actionPerformed(ActionEvent e) {
        Object item = configurationPanel.cPreset.getSelectedItem();
        // A null selection or a permanent preset makes the action do nothing, the same test
        // updateDeleteButton uses to enable the button.
        if (item instanceof ThrottlingConfiguration$ThrottlePreset && !(item instanceof ThrottlingConfiguration$PermanentThrottlePreset)) {
            configurationPanel.settingsPanel.customPresets.remove(item);
            // Removing the selected item lets the combo's model select another entry, which may
            // fire the listener that refills the fields from that preset.
            configurationPanel.settingsPanel.globalConfig.removePreset(item);
            // Runs after the removal so the button reflects whatever is now selected.
            configurationPanel.updateDeleteButton();
            saveCustomPresets(configurationPanel.settingsPanel);
        }
    }

    /**
     * Writes a copy of the remaining list into the live configuration and saves it immediately.
     */
    private void saveCustomPresets(ThrottleSettingsPanel throttleSettingsPanel) {
        ThrottlingConfiguration configuration = throttleSettingsPanel.getConfiguration();
        configuration.setCustomPresets(new ArrayList<ThrottlingConfiguration$ThrottlePreset>(throttleSettingsPanel.customPresets));
        CharlesContext.getInstance().saveConfig();
    }

    final ThrottleSettingsPanel settingsPanel;
    final ThrottleSettingsPanel.ThrottleConfigurationPanel configurationPanel;
}
