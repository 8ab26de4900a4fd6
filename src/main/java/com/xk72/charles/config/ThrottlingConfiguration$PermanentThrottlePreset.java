/*
 * Fills in a fixed name and values through the inherited setters. Its class marks a preset as
 * built in, and the delete action skips such presets.
 */
package com.xk72.charles.config;

/**
 * A built-in preset.
 */
public class ThrottlingConfiguration$PermanentThrottlePreset extends ThrottlingConfiguration$ThrottlePreset {
    ThrottlingConfiguration$PermanentThrottlePreset(String name, double downloadBandwidth, double uploadBandwidth, int latency, int mtu) {
        setName(name);
        setDownloadBandwidth(downloadBandwidth);
        setUploadBandwidth(uploadBandwidth);
        setLatency(latency);
        setMtu(mtu);
    }
}
