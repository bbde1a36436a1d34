/*
 * Wraps the live chat sign-out: unInitialize delegates to the shared TCUserMgr logout, which also
 * clears that manager's cached user fields.
 */
package com.belrotec.activity.live.liveroom.roomutil.im;

import android.content.Context;

import com.belrotec.activity.live.login.TCUserMgr;

/**
 * The live chat's connection for this app: unInitialize signs the user out of it (on logout).
 */
public class IMMessageMgr {

    public IMMessageMgr(Context context) {
    }

    public void unInitialize() {
        TCUserMgr.getInstance().logout();
    }
}
