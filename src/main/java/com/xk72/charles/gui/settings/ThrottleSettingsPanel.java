/*
 * Provides the throttling settings: a ToolEnablePanel holding a hosts table, plus a global
 * throttle form whose preset combo, Add and Delete buttons and four numeric fields live in the
 * nested ThrottleConfigurationPanel. setPanelConfiguration loads the custom presets, the preset
 * list, the enable state, the global setting and copies of the hosts. getPanelConfiguration reads
 * them back, and preSave validates the numeric fields first so that bad input stops the save.
 * customPresets is shared with AddPresetAction and DeletePresetAction, which edit it and persist
 * it immediately, and the nested panel calls back into this panel for findPreset.
 */
package com.xk72.charles.gui.settings;

import com.xk72.charles.CharlesContext;
import com.xk72.charles.config.ThrottlingConfiguration;
import com.xk72.charles.config.ThrottlingConfiguration$PermanentThrottlePreset;
import com.xk72.charles.config.ThrottlingConfiguration$ThrottleHost;
import com.xk72.charles.config.ThrottlingConfiguration$ThrottlePreset;
import com.xk72.charles.config.ThrottlingConfiguration$ThrottleSetting;
import com.xk72.charles.gui.lib.FormUtils;
import com.xk72.charles.gui.lib.LocationsTableHelper;
import com.xk72.charles.tools.gui.ToolEnablePanel;
import com.xk72.net.Location;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ThrottleSettingsPanel extends AbstractImportExportSettingsPanel<ThrottlingConfiguration> {

    private final ToolEnablePanel hostsPanel;
    private final LocationsTableHelper helper;
    final ThrottleConfigurationPanel globalConfig;
    /**
     * Custom presets in the order they follow the built-ins in the combo. customPresets is final,
     * so setPanelConfiguration refills it in place, and the add and delete actions edit this same
     * list.
     */
    final List<ThrottlingConfiguration$ThrottlePreset> customPresets = new ArrayList<ThrottlingConfiguration$ThrottlePreset>();

    public ThrottleSettingsPanel() {
        super(CharlesContext.getInstance().getBundle().getString("tools.Throttling.name"));
        setHelp(CharlesContext.getInstance().getBundle().getString("tools.Throttling.help"));

        hostsPanel = new ToolEnablePanel(getTitle(), 2, "hosts");
        add(hostsPanel.getPanel());

        // hosts
        helper = new LocationsTableHelper(new ArrayList(), false, true);
        helper.setPreferredHeight(100);
        hostsPanel.setLocationsTable(helper);
        helper.setDialogParent(this);
        FormUtils.setFormBorder(this);

        // global
        globalConfig = new ThrottleConfigurationPanel(this);
        // createPanel also creates the Delete button, so it must run before any call reaches
        // updateDeleteButton.
        JPanel globalPanel = globalConfig.createPanel();
        hostsPanel.addEnabledComponent(globalPanel, false);
        add(globalPanel);
    }

    public static void main(String[] args) {
        new ThrottleSettingsPanel().test();
    }

    protected ThrottlingConfiguration getConfiguration() {
        return ctx.getConfiguration().getThrottlingConfiguration();
    }

    protected ThrottlingConfiguration newConfiguration() {
        return new ThrottlingConfiguration();
    }

    protected void getPanelConfiguration(ThrottlingConfiguration configuration) {
        try {
            // preSave calls this same readSetting before super.preSave, so a field error can be reported
            // there as a checked SettingsException. Here it is rethrown unchecked.
            configuration.configure(globalConfig.readSetting());
        } catch (SettingsException ignore) {
            throw new IllegalStateException("Unexpected SettingsException", ignore);
        }
        // The only-selected-hosts option is taken from the hosts panel.
        configuration.setSelectedHosts(hostsPanel.isSelectedOnly());

        List<ThrottlingConfiguration$ThrottleHost> hosts = new ArrayList<ThrottlingConfiguration$ThrottleHost>();
        // Each table row becomes a new ThrottleHost carrying the row's location text and enabled
        // flag.
        for (Location host : helper.getModel().getRows()) {
            hosts.add(new ThrottlingConfiguration$ThrottleHost(host.getLocation(), host.isEnabled()));
        }
        configuration.getHosts().setList(hosts);

        // Stores the panel's current custom list in the configuration being built.
        configuration.setCustomPresets(customPresets);
    }

    private void saveCustomPresets() {
        ThrottlingConfiguration configuration = getConfiguration();
        configuration.setCustomPresets(new ArrayList<ThrottlingConfiguration$ThrottlePreset>(customPresets));
        CharlesContext.getInstance().saveConfig();
    }

    protected void setPanelConfiguration(ThrottlingConfiguration configuration) {
        // The list is refilled in place because the preset actions reach this same list through
        // settingsPanel.
        customPresets.clear();
        customPresets.addAll(configuration.getCustomPresets());

        // Presets must be in the combo before setSetting selects the one matching the global
        // setting. addPreset selects each custom preset in turn and can overwrite the fields, but
        // setSetting runs afterwards and restores them.
        refreshPresets();

        // The argument is true if either the proxy manager's hdcc() or the panel's current
        // isToolEnabled() is true.
        hostsPanel.setToolEnabled(ctx.getProxyManager().hdcc() || hostsPanel.isToolEnabled());
        hostsPanel.setSelectedOnly(configuration.isSelectedHosts());
        // setFields runs before the selection, and a matching preset carries the same values, so
        // the fields show the stored global setting either way; with no match the selection is
        // cleared.
        globalConfig.setSetting(configuration.getGlobalThrottleSetting());
        
        // hosts
        List hosts = new ArrayList();
        for (ThrottlingConfiguration$ThrottleHost host : configuration.getHosts().getList()) {
            // The table gets copies, so edits there do not change the loaded configuration until
            // getPanelConfiguration builds new hosts.
            hosts.add(host.clone());
        }
        helper.getModel().setRows(hosts);
    }

    /**
     * Built-ins come first, then the custom presets in list order, which is also the order
     * findPreset searches.
     */
    private void refreshPresets() {
        globalConfig.resetPresets();
        for (ThrottlingConfiguration$ThrottlePreset preset : customPresets) {
            addPresetToGlobal(preset);
        }
    }

    private void addPresetToGlobal(ThrottlingConfiguration$ThrottlePreset preset) {
        globalConfig.addPreset(preset);
    }

    private void removeFromGlobal(Object item) {
        globalConfig.removePreset(item);
    }

    /**
     * Calls the proxy manager and passes it whether the tool is enabled on the hosts panel.
     */
    protected void configurationUpdated() {
        ctx.getProxyManager().WvpW();
        ctx.getProxyManager().LLzr(hostsPanel.isToolEnabled());
    }

    /**
     * Built-ins are searched before custom presets and the first whose contentEquals matches wins,
     * so a custom preset with the same values as a built-in is never returned. Returns null when
     * setting is null or nothing matches.
     */
    private ThrottlingConfiguration$ThrottlePreset findPreset(ThrottlingConfiguration$ThrottleSetting setting) {
        if (setting == null) {
            return null;
        }
        for (ThrottlingConfiguration$ThrottlePreset preset : ThrottlingConfiguration.PRESETS) {
            if (preset.contentEquals(setting)) {
                return preset;
            }
        }
        for (int i = 0; i < customPresets.size(); i++) {
            ThrottlingConfiguration$ThrottlePreset preset = customPresets.get(i);
            if (preset.contentEquals(setting)) {
                return preset;
            }
        }
        return null;
    }

    /**
     * Exact, case-sensitive name match, searching the built-ins first and then the custom presets.
     */
    private boolean presetNameExists(String name) {
        for (ThrottlingConfiguration$ThrottlePreset preset : ThrottlingConfiguration.PRESETS) {
            if (name.equals(preset.getName())) {
                return true;
            }
        }
        for (int i = 0; i < customPresets.size(); i++) {
            ThrottlingConfiguration$ThrottlePreset preset = customPresets.get(i);
            if (name.equals(preset.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Drops the fraction for whole values: 56.0 gives "56" and 1.5 gives "1.5". A value outside
     * int range fails the comparison, so 3e9 gives "3.0E9".
     */
    private static String formatNumber(double d) {
        if (d == (int)d) {
            return ""+(int)d;
        }
        return ""+d;
    }

    /**
     * readSetting's result is discarded. It runs only so that an invalid field throws SettingsException
     * and stops the save before super.preSave.
     */
    public boolean preSave() throws SettingsException {
        globalConfig.readSetting();
        return super.preSave();
    }

    /**
     * The global throttle setting: the preset list with its Add and Delete buttons, and the four
     * value fields.
     */
    static class ThrottleConfigurationPanel {
        final ThrottleSettingsPanel settingsPanel;
        final JPanel panel = new JPanel(FormUtils.createFormLayout());
        /**
         * Holds the built-in presets followed by the custom ones; a null selection means the
         * fields match no preset.
         */
        final JComboBox<Object> cPreset = new JComboBox<Object>();
        private JButton deleteButton;
        private final JTextField fDownload = new JTextField(8);
        private final JTextField fUpload = new JTextField(8);
        private final JTextField fLatency = new JTextField(8);
        private final JTextField fMtu = new JTextField(8);

        ThrottleConfigurationPanel(ThrottleSettingsPanel panel) {
            settingsPanel = panel;
        }

        JPanel createPanel() {
            // Picking a preset copies its values into the four fields. The Delete button is
            // refreshed on every action event, including when the selection is cleared.
            cPreset.addActionListener(e -> {
                if (cPreset.getSelectedItem() instanceof ThrottlingConfiguration$ThrottlePreset) {
                    setFields((ThrottlingConfiguration$ThrottlePreset) cPreset.getSelectedItem());
                }
                updateDeleteButton();
            });
            // Both actions receive this panel and the owning settings panel, and reach the shared
            // preset list through settingsPanel.
            JButton addButton = new JButton(new AddPresetAction(this, settingsPanel));
            addButton.setText("Add");
            deleteButton = new JButton(new DeletePresetAction(this, settingsPanel));
            deleteButton.setText("Delete");
            JPanel presets = new JPanel(new BorderLayout());
            presets.add(cPreset);
            JPanel buttons = new JPanel();
            buttons.add(addButton);
            buttons.add(deleteButton);
            presets.add(buttons, BorderLayout.EAST);
            panel.add(new JLabel("Preset:"));
            panel.add(presets);
            panel.add(new JLabel("Download bandwidth (kbps):"));
            panel.add(fDownload);
            panel.add(new JLabel("Upload bandwidth (kbps):"));
            panel.add(fUpload);
            panel.add(new JLabel("Round-trip latency (ms):"));
            panel.add(fLatency);
            panel.add(new JLabel("MTU (bytes):"));
            panel.add(fMtu);
            FormUtils.setFormBorder(panel);
            return panel;
        }

        /**
         * Fills a new ThrottleSetting. AddPresetAction passes a ThrottlePreset to the overload
         * instead, so the same parsing fills the preset.
         */
        ThrottlingConfiguration$ThrottleSetting readSetting() throws SettingsException {
            return readSetting(new ThrottlingConfiguration$ThrottleSetting());
        }

        /** A field that is not a number throws NumberFormatException, one out of range SettingsException. */
        ThrottlingConfiguration$ThrottleSetting readSetting(ThrottlingConfiguration$ThrottleSetting setting) throws SettingsException {
            // Fields are checked in the order download, upload, latency, MTU, and the first
            // failure stops the read with the setting partly filled. Bandwidths accept decimals
            // and must be at least 1. Latency and MTU must parse as integers: latency "1.5" throws
            // NumberFormatException, and MTU "500" throws SettingsException "must be at least
            // 576". Blank text also throws NumberFormatException.
            setting.setDownloadBandwidth(checkMinimum("Download bandwidth", Double.parseDouble(fDownload.getText().trim()), 1));
            setting.setUploadBandwidth(checkMinimum("Upload bandwidth", Double.parseDouble(fUpload.getText().trim()), 1));
            setting.setLatency((int) checkMinimum("Round-trip latency", Integer.parseInt(fLatency.getText().trim()), 0));
            setting.setMtu((int) checkMinimum("MTU", Integer.parseInt(fMtu.getText().trim()), 576));
            return setting;
        }

        /**
         * Returns the value unchanged when it is at least the minimum; the message uses
         * formatNumber, so a minimum of 0 prints as "0".
         */
        private static double checkMinimum(String field, double value, double minimum) throws SettingsException {
            if (value < minimum) {
                throw new SettingsException(field, "must be at least " + formatNumber(minimum));
            }
            return value;
        }

        /**
         * Latency and MTU are ints widened to double, so a latency of 50 shows as "50".
         */
        private void setFields(ThrottlingConfiguration$ThrottleSetting setting) {
            fDownload.setText(formatNumber(setting.getDownloadBandwidth()));
            fUpload.setText(formatNumber(setting.getUploadBandwidth()));
            fLatency.setText(formatNumber(setting.getLatency()));
            fMtu.setText(formatNumber(setting.getMtu()));
        }

        void setSetting(ThrottlingConfiguration$ThrottleSetting setting) {
            setFields(setting);
            cPreset.setSelectedItem(settingsPanel.findPreset(setting));
        }

        /** Puts the preset list back to the built-in presets. */
        void resetPresets() {
            // Clearing the combo drops any custom entries and the selection; callers add the
            // custom presets back afterwards.
            cPreset.removeAllItems();
            for (ThrottlingConfiguration$ThrottlePreset preset : ThrottlingConfiguration.PRESETS) {
                cPreset.addItem(preset);
            }
        }

        /**
         * Selecting the added preset fires the combo listener, so the fields take its values.
         */
        void addPreset(ThrottlingConfiguration$ThrottlePreset preset) {
            cPreset.addItem(preset);
            cPreset.setSelectedItem(preset);
        }

        void removePreset(Object item) {
            cPreset.removeItem(item);
        }

        /** Delete is enabled only for a custom preset. */
        void updateDeleteButton() {
            // The same test DeletePresetAction applies; a null selection disables Delete.
            Object item = cPreset.getSelectedItem();
            deleteButton.setEnabled(item instanceof ThrottlingConfiguration$ThrottlePreset && !(item instanceof ThrottlingConfiguration$PermanentThrottlePreset));
        }
    }
}
