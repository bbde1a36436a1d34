// Stand-in for the map SDK (a service not rebuilt here): the map view; it draws no map, only the markers and info window put on it, and a tap on it is a map click.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> map.onMapClick());
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        removeAllViews();
    }
}
