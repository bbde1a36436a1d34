// Stand-in for the map SDK (a service not rebuilt here): makes marker icons.
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(resId);
    }
}
