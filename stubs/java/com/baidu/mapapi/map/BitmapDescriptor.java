// Stand-in for the map SDK (a service not rebuilt here): a marker icon (a drawable resource).
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }
}
