/*
 * Responds to a connectivity broadcast by refreshing the stored public IP on a background thread
 * whenever there is an active network. It also posts a NetworkStateEvent on the default EventBus
 * with the mobile and wifi network info and whether either one is connected, and when one is, it
 * also posts a LoginCustomerServiceEvent.
 */
package com.belrotec.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belrotec.activity.im.LoginCustomerServiceEvent;
import com.belrotec.event.NetworkStateEvent;
import com.belrotec.utils.Tools;

import org.greenrobot.eventbus.EventBus;

public class NetWorkStatusChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // The lookup and save run on a new thread, so onReceive does not wait for them.
        if (connectivityManager.getActiveNetworkInfo() != null) {
            new Thread() {
                @Override
                public void run() {
                    String ipAddress = Tools.getPublicIp(context);
                    Tools.savePublicIpAddress(context, ipAddress);
                }
            }.start();
        }

        // Both events are posted only when the system returns info for both mobile and wifi; if
        // either is null, nothing is posted.
        if (mobNetInfo != null && wifiNetInfo != null) {
            boolean isAvailable = mobNetInfo.isConnected() || wifiNetInfo.isConnected();
            EventBus.getDefault().post(new NetworkStateEvent(mobNetInfo, wifiNetInfo, isAvailable));

            //当前网络连接状态为能用的时候，连接在线客服
            if (isAvailable) {
                EventBus.getDefault().post(new LoginCustomerServiceEvent());
            }
        }
    }
}
