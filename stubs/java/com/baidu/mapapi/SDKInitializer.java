// Stand-in for the map SDK (a service not rebuilt here): there is nothing to initialise.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    /**
     * Does nothing, whereas the SDK's initialize must run before any MapView.
     */
    public static void initialize(Context context) {
    }
}
