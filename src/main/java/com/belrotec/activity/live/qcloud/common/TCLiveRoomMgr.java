/*
 * Lazily creates one LiveRoom for the whole process and keeps it. The room is built on the
 * application context so it does not hold the first caller's Activity, and synchronized stops
 * concurrent first calls from making two rooms.
 */
package com.belrotec.activity.live.qcloud.common;

import android.content.Context;

import com.belrotec.activity.live.liveroom.LiveRoom;

/**
 * The app's one live room object.
 */
public class TCLiveRoomMgr {
    private static LiveRoom sLiveRoom;

    public static synchronized LiveRoom getLiveRoom(Context context) {
        if (sLiveRoom == null)
            sLiveRoom = new LiveRoom(context.getApplicationContext());
        return sLiveRoom;
    }
}
