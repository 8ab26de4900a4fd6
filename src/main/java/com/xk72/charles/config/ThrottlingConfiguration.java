/*
 * Holds the throttle presets, the global setting and whether throttling is limited to the hosts in
 * hosts. The built-in presets are a static array shared by every instance; with no getter or
 * setter they are not a bean property, so they are never written to the file. The custom presets
 * are a bean property. The preset actions edit a separate list in the settings panel and copy it
 * in through setCustomPresets before saving.
 */
package com.xk72.charles.config;

import java.util.ArrayList;
import java.util.List;

public class ThrottlingConfiguration {
    /** The built-in presets, which cannot be deleted. */
    public static final ThrottlingConfiguration$ThrottlePreset[] PRESETS = {
        new ThrottlingConfiguration$PermanentThrottlePreset("56 kbps Modem", 55.6, 48, 200, 576),
        new ThrottlingConfiguration$PermanentThrottlePreset("512 kbps DSL", 512, 128, 50, 1500),
        new ThrottlingConfiguration$PermanentThrottlePreset("3G", 780, 330, 100, 1500),
    };

    private List<ThrottlingConfiguration$ThrottlePreset> customPresets = new ArrayList<ThrottlingConfiguration$ThrottlePreset>();
    private ThrottlingConfiguration$ThrottleSetting globalThrottleSetting = new ThrottlingConfiguration$ThrottleSetting();
    private boolean selectedHosts;
    private Hosts hosts = new Hosts();

    public List<ThrottlingConfiguration$ThrottlePreset> getCustomPresets() {
        return customPresets;
    }

    public void setCustomPresets(List<ThrottlingConfiguration$ThrottlePreset> customPresets) {
        // Copies the given list, so later changes to the caller's list do not reach this
        // configuration. A null list throws NullPointerException.
        this.customPresets = new ArrayList<ThrottlingConfiguration$ThrottlePreset>(customPresets);
    }

    public ThrottlingConfiguration$ThrottleSetting getGlobalThrottleSetting() {
        return globalThrottleSetting;
    }

    public void setGlobalThrottleSetting(ThrottlingConfiguration$ThrottleSetting globalThrottleSetting) {
        this.globalThrottleSetting = globalThrottleSetting;
    }

    /**
     * Stores the given object itself, not a copy, so later edits to that object change the global
     * setting.
     */
    public void configure(ThrottlingConfiguration$ThrottleSetting setting) {
        setGlobalThrottleSetting(setting);
    }

    public boolean isSelectedHosts() {
        return selectedHosts;
    }

    public void setSelectedHosts(boolean selectedHosts) {
        this.selectedHosts = selectedHosts;
    }

    public Hosts getHosts() {
        return hosts;
    }

    public void setHosts(Hosts hosts) {
        this.hosts = hosts;
    }

    /** The hosts that are throttled when only selected hosts are. */
    public static class Hosts {
        private List<ThrottlingConfiguration$ThrottleHost> list = new ArrayList<ThrottlingConfiguration$ThrottleHost>();

        public List<ThrottlingConfiguration$ThrottleHost> getList() {
            return list;
        }

        public void setList(List<ThrottlingConfiguration$ThrottleHost> list) {
            this.list = list;
        }
    }
}
