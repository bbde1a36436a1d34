/*
 * Turns each connectivity broadcast into one boolean callback, asking ConnectivityManager for the
 * active network at the moment the broadcast arrives.
 */
package com.belrotec.android.activity.shopping;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Registered by a screen for android.net.conn.CONNECTIVITY_CHANGE; tells its listener whether a
 * network is connected now.
 */
public class NetWorkStateReceiver extends BroadcastReceiver {

    public interface OnNetworkStateListener {
        void isConnected(boolean connected);
    }

    private OnNetworkStateListener listener;

    public void setOnNetworkStateListener(OnNetworkStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Without a listener the system service is not queried at all.
        if (listener == null) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager or no active network counts as disconnected, and a network that is
        // still connecting also reports false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        listener.isConnected(info != null && info.isConnected());
    }
}
