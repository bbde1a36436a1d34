// Stand-in for the map SDK (a service not rebuilt here): the map of a MapView: its status (centre, zoom), markers and info window.
package com.baidu.mapapi.map;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {
    private final MapView view;
    private MapStatus status = new MapStatus(null, 12f);
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private View infoWindow;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setMapStatus(MapStatusUpdate update) {
        status = update.applyTo(status);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    /** Puts the marker on the view; tapping it calls the marker click listener. */
    public Marker addOverlay(MarkerOptions options) {
        // options.getPosition() is ignored: every marker sits at the view's centre, whereas the
        // SDK draws it at its LatLng.
        final Marker marker = new Marker();
        ImageView icon = new ImageView(view.getContext());
        if (options.getIcon() != null)
            icon.setImageResource(options.getIcon().resId);
        icon.setOnClickListener(v -> {
            if (markerClickListener != null)
                markerClickListener.onMarkerClick(marker);
        });
        view.addView(icon, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        return marker;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void showInfoWindow(InfoWindow window) {
        hideInfoWindow();
        infoWindow = window.view;
        if (infoWindow.getParent() == null)
            view.addView(infoWindow, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER_HORIZONTAL | Gravity.TOP));
    }

    public void hideInfoWindow() {
        if (infoWindow != null)
            view.removeView(infoWindow);
        infoWindow = null;
    }

    /**
     * Reports the map's centre rather than the tapped point that the SDK passes.
     */
    void onMapClick() {
        if (mapClickListener != null)
            mapClickListener.onMapClick(status.target);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }
}
