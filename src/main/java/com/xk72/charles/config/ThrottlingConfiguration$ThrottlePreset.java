/*
 * A named throttle setting. Its toString returns only the name, which is the text a list or combo
 * box shows for it.
 */
package com.xk72.charles.config;

public class ThrottlingConfiguration$ThrottlePreset extends ThrottlingConfiguration$ThrottleSetting {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** Compares the values only, not the name. */
    public boolean contentEquals(ThrottlingConfiguration$ThrottleSetting setting) {
        return getDownloadBandwidth() == setting.getDownloadBandwidth() && getUploadBandwidth() == setting.getUploadBandwidth()
                && getLatency() == setting.getLatency() && getMtu() == setting.getMtu();
    }

    /**
     * Null until setName is called, as for a preset made with the no-argument constructor.
     */
    public String toString() {
        return name;
    }
}
