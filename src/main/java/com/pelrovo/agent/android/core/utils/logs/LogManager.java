/*
 * One shared AgentLog sends messages to Android's logcat under a single fixed tag, at debug,
 * warning or error level, with an optional stack trace for errors.
 */
package com.pelrovo.agent.android.core.utils.logs;

import android.util.Log;

/**
 * The agent's log, written to logcat under the tag "PelroVoAgent".
 */
public class LogManager {

    /**
     * Created once when the class loads; every caller of getAgentLog gets this same instance,
     * which holds no state.
     */
    private static final AgentLog AGENT_LOG = new AgentLog();

    public static AgentLog getAgentLog() {
        return AGENT_LOG;
    }

    public static class AgentLog {
        private static final String TAG = "PelroVoAgent";

        public void debug(String msg) {
            Log.d(TAG, msg);
        }

        public void warning(String msg) {
            Log.w(TAG, msg);
        }

        public void error(String msg) {
            Log.e(TAG, msg);
        }

        public void error(String msg, Throwable t) {
            Log.e(TAG, msg, t);
        }
    }
}
