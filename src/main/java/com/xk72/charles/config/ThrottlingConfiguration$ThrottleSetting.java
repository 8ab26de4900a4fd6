/*
 * A bean of four throttle values. Its defaults are 512 down, 128 up, 50 ms and 1500 bytes, the
 * same as the built-in 512 kbps DSL preset, so contentEquals reports that preset as equal to a
 * fresh setting.
 */
package com.xk72.charles.config;

/**
 * Bandwidths in kbps, round-trip latency in ms and MTU in bytes.
 */
public class ThrottlingConfiguration$ThrottleSetting {
    /**
     * The setters accept any number, including zero or a negative, without checking it.
     */
    private double downloadBandwidth = 512;
    private double uploadBandwidth = 128;
    private int latency = 50;
    private int mtu = 1500;

    public double getDownloadBandwidth() {
        return downloadBandwidth;
    }

    public void setDownloadBandwidth(double downloadBandwidth) {
        this.downloadBandwidth = downloadBandwidth;
    }

    public double getUploadBandwidth() {
        return uploadBandwidth;
    }

    public void setUploadBandwidth(double uploadBandwidth) {
        this.uploadBandwidth = uploadBandwidth;
    }

    public int getLatency() {
        return latency;
    }

    public void setLatency(int latency) {
        this.latency = latency;
    }

    public int getMtu() {
        return mtu;
    }

    public void setMtu(int mtu) {
        this.mtu = mtu;
    }
}
