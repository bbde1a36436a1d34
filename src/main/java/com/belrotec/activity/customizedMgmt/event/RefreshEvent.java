/*
 * Carries one flag that tells subscribers whether they should refresh.
 */
package com.belrotec.activity.customizedMgmt.event;

public class RefreshEvent {

    public boolean isRefresh = false;

    public RefreshEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
}
