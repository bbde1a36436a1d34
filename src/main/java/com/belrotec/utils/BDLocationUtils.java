/*
 * Takes an address fix from the Baidu location SDK and stores it in the "user" shared preferences.
 * The constructor builds and starts a LocationClient that asks for bd09ll coordinates with the
 * address included, GPS on and a 1000 ms request span. The first callback writes the address
 * string and its province, city and district. It then unregisters the listener and stops the
 * client, so later fixes are not recorded.
 */
package com.belrotec.utils;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class BDLocationUtils {

    private final static String TAG = BDLocationUtils.class.getSimpleName();
    public final static String USER_LOCATION = "user_location";//用户定位

    private Context mContext;
    private LocationClient myLocationClient;
    private MyLocationListener myListener;

    public BDLocationUtils(Context context) {
        mContext = context;
        // initMapLocation must run first because it creates myLocationClient. The isStarted check
        // avoids starting a client that is already running.
        initMapLocation();
        if (!myLocationClient.isStarted()) {
            myLocationClient.start();
        }
    }

    private void initMapLocation() {
        myLocationClient = new LocationClient(mContext);
        myListener = new MyLocationListener();
        myLocationClient.registerLocationListener(myListener);  //注册监听函数
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");  //设置定位结果类型
        option.setIsNeedAddress(true);  //设置是否需要地址信息
        option.setOpenGps(true);  //设置是否打开GPS
        option.setScanSpan(1000);  //设置发起定位请求的间隔,ms
        myLocationClient.setLocOption(option);
    }

    /**
     * 实现实位回调监听
     */
    private class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A fix without an address string is not stored. The client is still stopped below, so
            // the previously stored values stay as they are and no retry follows.
            if (location.getAddrStr() != null) {
                mContext.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString(USER_LOCATION, location.getAddrStr()).apply();
                mContext.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("user_location_province", location.getProvince()).apply();
                mContext.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("user_location_city", location.getCity()).apply();
                mContext.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("user_location_district", location.getDistrict()).apply();
            }

            myLocationClient.unRegisterLocationListener(myListener);
            myLocationClient.stop();

        }
    }
}
