// Stand-in for the map SDK (a service not rebuilt here): a point of interest on the map; this map has none.
package com.baidu.mapapi.map;

public class MapPoi {
}
