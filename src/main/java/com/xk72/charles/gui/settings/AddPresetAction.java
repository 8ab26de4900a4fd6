/*
 * Creates a named custom throttle preset from the values currently in the global throttle fields.
 * actionPerformed reads those fields into a new preset, then asks for a name until it gets one
 * that is not blank and not used by a built-in or custom preset. It then adds the preset to the
 * settings panel's customPresets list and to the preset combo box, refreshes the Delete button and
 * persists the result. It shares customPresets and the combo with DeletePresetAction and
 * ThrottleSettingsPanel, and the list must be updated before saveCustomPresets copies it into the
 * stored configuration.
 */
package com.xk72.charles.gui.settings;

import com.xk72.charles.CharlesContext;
import com.xk72.charles.config.ThrottlingConfiguration;
import com.xk72.charles.config.ThrottlingConfiguration$ThrottlePreset;
import com.xk72.util.StringUtils;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

class AddPresetAction extends AbstractAction {
    AddPresetAction(ThrottleSettingsPanel.ThrottleConfigurationPanel throttleConfigurationPanel, ThrottleSettingsPanel throttleSettingsPanel) {
        configurationPanel = throttleConfigurationPanel;
        settingsPanel = throttleSettingsPanel;
    }

    public void actionPerformed(ActionEvent e) {
        ThrottlingConfiguration$ThrottlePreset preset;
        // The fields are read before the name prompt, so invalid input stops the action before any
        // name is asked for.
        try {
            preset = new ThrottlingConfiguration$ThrottlePreset();
            configurationPanel.readSetting(preset);
        } catch (SettingsException ex) {
            // An out-of-range field reports an error titled after the panel, prefixed with the
            // field name when the exception carries one, e.g. "MTU: must be at least 576".
            String fieldName = ex.getField();
            configurationPanel.settingsPanel.ctx.error(configurationPanel.settingsPanel.getTitle() + " Error",
                    (fieldName != null ? fieldName + ": " : "") + ex.getMessage());
            return;
        } catch (NumberFormatException nfe) {
            // A non-numeric or blank field only beeps; no message is shown and nothing is added.
            Toolkit.getDefaultToolkit().beep();
            return;
        }

        String presetName;
        while (true) {
            presetName = JOptionPane.showInputDialog(configurationPanel.panel, "Preset Name", "New Throttle Preset", JOptionPane.QUESTION_MESSAGE);
            // Cancelling or closing the dialog returns null and abandons the preset; nothing has
            // been added yet.
            if (presetName == null) {
                return;
            }
            if (StringUtils.isBlank(presetName)) {
                configurationPanel.settingsPanel.ctx.info("You must provide a non-empty preset name.");
                continue;
            }
            // Duplicates are tested on the trimmed name, so " Fast " clashes with an existing
            // "Fast"; the comparison is case-sensitive.
            if (presetNameExists(configurationPanel.settingsPanel, presetName.trim())) {
                configurationPanel.settingsPanel.ctx.info("You must provide a unique preset name, '" + presetName.trim() + "' has already been used.");
                continue;
            }
            break;
        }

        // The stored name is trimmed in the same way as the name the uniqueness check used.
        preset.setName(presetName.trim());
        configurationPanel.settingsPanel.customPresets.add(preset);
        // addPreset also selects the new preset, which fires the combo's listener and refills the
        // fields with the same values just read.
        configurationPanel.settingsPanel.globalConfig.addPreset(preset);
        configurationPanel.updateDeleteButton();
        // Saving after the list update means the persisted configuration already contains the new
        // preset.
        saveCustomPresets(configurationPanel.settingsPanel);
    }

    /**
     * Built-in presets are searched first, then custom ones, and the first exact name match ends
     * the search.
     */
    private boolean presetNameExists(ThrottleSettingsPanel throttleSettingsPanel, String name) {
        for (ThrottlingConfiguration$ThrottlePreset preset : ThrottlingConfiguration.PRESETS) {
            if (name.equals(preset.getName())) {
                return true;
            }
        }
        for (int i = 0; i < throttleSettingsPanel.customPresets.size(); i++) {
            ThrottlingConfiguration$ThrottlePreset preset = throttleSettingsPanel.customPresets.get(i);
            if (name.equals(preset.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Writes a copy of the panel's list into the live configuration and saves at once, so the
     * preset persists without waiting for the settings dialog to save, and later edits to the
     * panel's list do not touch the stored one.
     */
    private void saveCustomPresets(ThrottleSettingsPanel throttleSettingsPanel) {
        ThrottlingConfiguration configuration = throttleSettingsPanel.getConfiguration();
        configuration.setCustomPresets(new ArrayList<ThrottlingConfiguration$ThrottlePreset>(throttleSettingsPanel.customPresets));
        CharlesContext.getInstance().saveConfig();
    }

    final ThrottleSettingsPanel settingsPanel;
    final ThrottleSettingsPanel.ThrottleConfigurationPanel configurationPanel;
}
