/*
 * Immutable holder of one login-status flag, fixed when the object is constructed and never
 * changed.
 */
package com.belrotec.activity.live.event;

public class ZBLoginStatusListener {
    private boolean isLoginStatus;

    public ZBLoginStatusListener(boolean isLoginStatus){
        this.isLoginStatus = isLoginStatus;
    }

    public boolean getisLoginStatus() {
        return isLoginStatus;
    }
}
