/*
 * A throttled host location whose enabled flag is kept by Location. Because it has no no-argument
 * constructor, the ConstructorProperties names let the XML bean encoder rebuild it from its
 * location and enabled properties.
 */
package com.xk72.charles.config;

import com.xk72.net.Location;

import java.beans.ConstructorProperties;

public class ThrottlingConfiguration$ThrottleHost extends Location {
    @ConstructorProperties({"location", "enabled"})
    public ThrottlingConfiguration$ThrottleHost(String location, boolean enabled) {
        super(location, enabled);
    }

    public ThrottlingConfiguration$ThrottleHost clone() {
        return new ThrottlingConfiguration$ThrottleHost(getLocation(), isEnabled());
    }
}
