/*
 * A bean holding whether recorded transactions are limited, off by default, and the limit, 10000
 * by default. The two values are stored independently, and no range is checked.
 */
package com.xk72.charles.config;

public class RecordingConfiguration {
    private boolean limitTransactions;
    private int maxTransactions = 10000;

    public boolean isLimitTransactions() {
        return limitTransactions;
    }

    public void setLimitTransactions(boolean limitTransactions) {
        this.limitTransactions = limitTransactions;
    }

    public int getMaxTransactions() {
        return maxTransactions;
    }

    public void setMaxTransactions(int maxTransactions) {
        this.maxTransactions = maxTransactions;
    }
}
