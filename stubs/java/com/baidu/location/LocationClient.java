// Stand-in for the location service SDK (a service not rebuilt here): there is no positioning service, so no fix arrives unless a test sets one in testFix;
// then each start() hands it to the registered listeners on the main thread.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    /** The fix that start() reports; null means no fix. Set by tests. */
    public static BDLocation testFix;

    private final List<BDLocationListener> listeners = new ArrayList<>();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Reports one fix per start, and only when testFix is set. The SDK keeps locating every scan
     * span, but the option is ignored here.
     */
    public void start() {
        started = true;
        final BDLocation fix = testFix;
        if (fix == null)
            return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (BDLocationListener listener : new ArrayList<>(listeners))
                    if (started)
                        listener.onReceiveLocation(fix);
            }
        });
    }

    public void stop() {
        started = false;
    }
}
