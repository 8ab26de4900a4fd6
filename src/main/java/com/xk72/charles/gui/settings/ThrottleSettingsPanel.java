package com.xk72.charles.gui.settings;

import com.xk72.charles.CharlesContext;
import com.xk72.charles.config.ThrottlingConfiguration;
import com.xk72.charles.config.ThrottlingConfiguration$ThrottleHost;
import com.xk72.charles.config.ThrottlingConfiguration$ThrottlePreset;
import com.xk72.charles.config.ThrottlingConfiguration$ThrottleSetting;
import com.xk72.charles.gui.lib.FormUtils;
import com.xk72.charles.gui.lib.LocationsTableHelper;
import com.xk72.charles.tools.gui.IFGh;
import com.xk72.net.aEFP;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * Throttling settings panel. It holds a global throttle setting, a host table, and a custom preset
 * list that is edited here and also persisted on its own, apart from the panel's save.
 */
public class ThrottleSettingsPanel extends AbstractImportExportSettingsPanel<ThrottlingConfiguration> {

    private final IFGh hostsPanel;
    private final LocationsTableHelper helper;
    final DLlG globalConfig;
    /**
     * The preset actions in this package add to and remove from this list directly, so it is the
     * panel's working copy of the custom presets.
     */
    final List<ThrottlingConfiguration$ThrottlePreset> customPresets = new ArrayList<ThrottlingConfiguration$ThrottlePreset>();

    public ThrottleSettingsPanel() {
        super(CharlesContext.getInstance().getBundle().getString("tools.Throttling.name"));
        setHelp(CharlesContext.getInstance().getBundle().getString("tools.Throttling.help"));

        hostsPanel = new IFGh(getTitle(), 2, "hosts");
        add(hostsPanel.LLzr());

        // hosts
        helper = new LocationsTableHelper(new ArrayList(), false, true);
        helper.LLzr(100);
        hostsPanel.LLzr(helper);
        helper.LLzr(this);
        FormUtils.LLzr(this);

        // global
        globalConfig = new DLlG(this);
        JPanel globalPanel = globalConfig.UKki();
        hostsPanel.LLzr(globalPanel, false);
        add(globalPanel);
    }

    protected ThrottlingConfiguration getConfiguration() {
        return ctx.getConfiguration().getThrottlingConfiguration();
    }

    protected ThrottlingConfiguration newConfiguration() {
        return new ThrottlingConfiguration();
    }

    protected void getPanelConfiguration(ThrottlingConfiguration configuration) {
        try {
            // preSave calls this same fGTB before super.preSave, so a field error can be reported
            // there as a checked SettingsException. Here it is rethrown unchecked.
            configuration.configure(globalConfig.fGTB());
        } catch (SettingsException ignore) {
            throw new IllegalStateException("Unexpected SettingsException", ignore);
        }
        configuration.setSelectedHosts(hostsPanel.fGTB());

        List<ThrottlingConfiguration$ThrottleHost> hosts = new ArrayList<ThrottlingConfiguration$ThrottleHost>();
        // Each table row becomes a new ThrottleHost, so the configuration gets its own host
        // objects rather than the table rows.
        for (aEFP host : helper.SGQh().getRows()) {
            hosts.add(new ThrottlingConfiguration$ThrottleHost(host.getLocation(), host.isEnabled()));
        }
        configuration.getHosts().setList(hosts);

        // This passes the panel's own list, whereas saveCustomPresets passes a new ArrayList copy.
        configuration.setCustomPresets(customPresets);
    }

    /**
     * Writes the custom presets into the live configuration and saves the config straight away,
     * without waiting for the panel to be saved.
     */
    private void saveCustomPresets() {
        ThrottlingConfiguration configuration = getConfiguration();
        configuration.setCustomPresets(new ArrayList<ThrottlingConfiguration$ThrottlePreset>(customPresets));
        CharlesContext.getInstance().saveConfig();
    }

    protected void setPanelConfiguration(ThrottlingConfiguration configuration) {
        // The panel's preset list is replaced with the configuration's list, and refreshPresets
        // then re-adds each preset to globalConfig.
        customPresets.clear();
        customPresets.addAll(configuration.getCustomPresets());

        refreshPresets();

        // The argument is true if either the proxy manager's hdcc() or the panel's current UKki()
        // is true.
        hostsPanel.LLzr(ctx.getProxyManager().hdcc() || hostsPanel.UKki());
        hostsPanel.UKki(configuration.isSelectedHosts());
        globalConfig.LLzr(configuration.getGlobalThrottleSetting());
        
        // hosts
        List hosts = new ArrayList();
        for (ThrottlingConfiguration$ThrottleHost host : configuration.getHosts().getList()) {
            // Hosts are cloned, so edits in the table leave the configuration's host objects
            // unchanged.
            hosts.add(host.clone());
        }
        helper.SGQh().setRows(hosts);
    }

    private void refreshPresets() {
        globalConfig.LLzr();
        for (ThrottlingConfiguration$ThrottlePreset preset : customPresets) {
            addPresetToGlobal(preset);
        }
    }

    private void addPresetToGlobal(ThrottlingConfiguration$ThrottlePreset preset) {
        globalConfig.LLzr(preset);
    }

    private void addToGlobal(Object item) {
        globalConfig.LLzr(item);
    }

    protected void configurationUpdated() {
        ctx.getProxyManager().WvpW();
        ctx.getProxyManager().LLzr(hostsPanel.UKki());
    }

    /**
     * Returns the first preset whose content equals the setting, checking the built-in PRESETS
     * before the custom presets. Returns null for a null setting or when nothing matches.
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
     * Names must match exactly, including case, and built-in and custom presets share one
     * namespace.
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
     * Whole numbers lose the fraction: 2.0 gives "2" and 2.5 gives "2.5". Outside int range the
     * cast clamps, so the test fails and 1e10 gives "1.0E10".
     */
    private static String formatNumber(double d) {
        if (d == (int)d) {
            return ""+(int)d;
        }
        return ""+d;
    }

    /**
     * fGTB's result is discarded. It runs only so that an invalid field throws SettingsException
     * and stops the save before super.preSave.
     */
    public boolean preSave() throws SettingsException {
        globalConfig.fGTB();
        return super.preSave();
    }

}
