package com.xk72.net;

/**
 * A host location, such as "example.com" or "*.example.com:443", that can be enabled or disabled.
 */
public class Location {
    private final String location;
    private boolean enabled;

    public Location(String location, boolean enabled) {
        this.location = location;
        this.enabled = enabled;
    }

    public String getLocation() {
        return location;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
