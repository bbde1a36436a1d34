/*
 * Carries one boolean saying whether saving the shop selection succeeded, for listeners to read
 * through getisSaveSuccess.
 */
package com.belrotec.activity.live.event;

public class SaveShopSuccessEvent {

    private boolean isSaveSuccess;

    public SaveShopSuccessEvent(boolean mList){
        this.isSaveSuccess = mList;
    }

    public boolean getisSaveSuccess() {
        return isSaveSuccess;
    }

    public void setList(boolean isSaveSuccess) {
        this.isSaveSuccess = isSaveSuccess;
    }
}
