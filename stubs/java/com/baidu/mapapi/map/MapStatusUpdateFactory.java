// Stand-in for the map SDK (a service not rebuilt here): makes map status changes.
package com.baidu.mapapi.map;

public class MapStatusUpdateFactory {
    public static MapStatusUpdate zoomTo(float zoom) {
        return new MapStatusUpdate(new MapStatus(null, zoom));
    }

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status);
    }
}
