// Stand-in for the push service SDK (a service not rebuilt here): where its log goes; it logs nothing here.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public class Logger {
    public static void setLogger(Context context, LoggerInterface logger) {
    }
}
