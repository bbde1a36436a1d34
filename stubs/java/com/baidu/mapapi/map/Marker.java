// Stand-in for the map SDK (a service not rebuilt here): a marker on the map.
package com.baidu.mapapi.map;

public class Marker {
}
