/*
 * Immutable pair of ids from the server.
 */
package com.pelrovo.agent.android.core.service;

/**
 * The [serverId, clientId] pair the server hands out; valid only when both ids are positive.
 */
public class DataToken {

    private final int serverId;
    private final int clientId;

    public DataToken(int serverId, int clientId) {
        this.serverId = serverId;
        this.clientId = clientId;
    }

    public boolean isValid() {
        // Both ids must be positive, so the default [0, 0] is never valid.
        return serverId > 0 && clientId > 0;
    }
}
