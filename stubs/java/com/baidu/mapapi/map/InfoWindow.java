// Stand-in for the map SDK (a service not rebuilt here): a view shown over the map (at the top of the view here).
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {
    final View view;

    public InfoWindow(View view, LatLng position, int yOffset) {
        this.view = view;
    }
}
