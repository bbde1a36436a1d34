/*
 * Carries a network change: the mobile and Wi-Fi NetworkInfo objects and a connected flag.
 */
package com.belrotec.event;

import android.net.NetworkInfo;

/**
 * 网络状态发生变化事件
 * <p>
 *
 */
public class NetworkStateEvent {
    public NetworkInfo mobNetInfo;
    public NetworkInfo wifiNetInfo;
    /**
     * Stored exactly as passed in; it is not derived from the two NetworkInfo fields.
     */
    public boolean isConnected;

    public NetworkStateEvent() {
        super();
    }

    public NetworkStateEvent(NetworkInfo mob, NetworkInfo wifi, boolean isConnected) {
        this.mobNetInfo = mob;
        this.wifiNetInfo = wifi;
        this.isConnected = isConnected;
    }
}
