/*
 * Keeps a static context that the agent's managers read through getContext.
 */
package com.pelrovo.agent.android;

import android.content.Context;

/**
 * Entry point of the monitoring agent; holds the application context that its managers read.
 */
public class PelroVoAgent {

    private static Context context;

    public static Context getContext() {
        return context;
    }
}
