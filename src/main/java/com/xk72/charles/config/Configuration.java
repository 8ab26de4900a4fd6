/*
 * Groups the throttling, user interface and recording settings into one bean, which XMLEncoder and
 * XMLDecoder write and read through its public getters and setters. Each part starts as its own
 * default instance, so a part not set from the file keeps those defaults.
 */
package com.xk72.charles.config;

/**
 * The whole configuration, saved as a bean with java.beans.XMLEncoder.
 */
public class Configuration {
    private ThrottlingConfiguration throttlingConfiguration = new ThrottlingConfiguration();
    private UserInterfaceConfiguration userInterfaceConfiguration = new UserInterfaceConfiguration();
    private RecordingConfiguration recordingConfiguration = new RecordingConfiguration();

    /**
     * Returns the live object, not a copy, so changes made to it are written by the next
     * saveConfig.
     */
    public ThrottlingConfiguration getThrottlingConfiguration() {
        return throttlingConfiguration;
    }

    public void setThrottlingConfiguration(ThrottlingConfiguration throttlingConfiguration) {
        this.throttlingConfiguration = throttlingConfiguration;
    }

    public UserInterfaceConfiguration getUserInterfaceConfiguration() {
        return userInterfaceConfiguration;
    }

    public void setUserInterfaceConfiguration(UserInterfaceConfiguration userInterfaceConfiguration) {
        this.userInterfaceConfiguration = userInterfaceConfiguration;
    }

    public RecordingConfiguration getRecordingConfiguration() {
        return recordingConfiguration;
    }

    public void setRecordingConfiguration(RecordingConfiguration recordingConfiguration) {
        this.recordingConfiguration = recordingConfiguration;
    }
}
