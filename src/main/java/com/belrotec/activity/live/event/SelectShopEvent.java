/*
 * Carries a list of selected shop items to whoever receives the event. The list reference is
 * stored and returned as-is, so changes by the sender show to receivers.
 */
package com.belrotec.activity.live.event;

import com.belrotec.activity.live.entity.LiveShopBean;

import java.util.List;

public class SelectShopEvent {

    private List<LiveShopBean.LiveShopList> mList;

    public SelectShopEvent(List<LiveShopBean.LiveShopList> mList){
        this.mList = mList;
    }

    public List<LiveShopBean.LiveShopList> getList() {
        return mList;
    }

    public void setList(List<LiveShopBean.LiveShopList> mList) {
        this.mList = mList;
    }
}
