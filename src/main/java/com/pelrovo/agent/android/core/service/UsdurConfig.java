/*
 * Holds interval and max, both 0 until their setters run.
 */
package com.pelrovo.agent.android.core.service;

/**
 * Usage-duration reporting settings: report interval and maximum, in the server's units.
 */
public class UsdurConfig {

    private long interval;
    private long max;

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setMax(long max) {
        this.max = max;
    }
}
