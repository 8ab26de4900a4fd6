package com.xk72.charles;

import com.xk72.charles.config.ThrottlingConfiguration;

import java.util.logging.Logger;

/**
 * Stand-in for the proxy engine: it keeps the throttling state it is handed and logs each change.
 * It throttles no traffic.
 */
public class ProxyManager {
    private static final Logger LOGGER = Logger.getLogger(ProxyManager.class.getName());

    private boolean throttling;

    /** Whether throttling is on. */
    public boolean hdcc() {
        return throttling;
    }

    /** Turns throttling on or off. */
    public void LLzr(boolean throttling) {
        this.throttling = throttling;
        LOGGER.info("Throttling " + (throttling ? "on" : "off"));
    }

    /** Takes up the current throttling configuration. */
    public void WvpW() {
        ThrottlingConfiguration throttlingConfiguration = CharlesContext.getInstance().getConfiguration().getThrottlingConfiguration();
        LOGGER.info("Throttling configuration taken up: " + throttlingConfiguration.getHosts().getList().size() + " hosts, "
                + (throttlingConfiguration.isSelectedHosts() ? "selected hosts only" : "all hosts"));
    }
}
