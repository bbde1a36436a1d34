// Stand-in for the IM service SDK (a service not rebuilt here): its logger, written to the Android log.
package io.rong.common;

import android.util.Log;

public class RLog {
    public static int e(String tag, String msg) {
        return Log.e(tag, String.valueOf(msg));
    }
}
