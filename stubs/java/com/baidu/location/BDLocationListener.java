// Stand-in for the location service SDK (a service not rebuilt here): receives location fixes.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
