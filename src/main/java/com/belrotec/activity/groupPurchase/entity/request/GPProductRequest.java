/*
 * Paging query for the product list; toString gives its JSON through a default Gson, which always
 * writes both ints and drops null strings.
 */
package com.belrotec.activity.groupPurchase.entity.request;

import com.google.gson.Gson;

public class GPProductRequest {

    public int pageIndex;
    public int pageSize;
    public String IsHot;
    public String network;

    /**
     * The argument order puts network before IsHot, unlike the field order, so positional calls
     * must follow this signature.
     */
    public GPProductRequest(int pageIndex,int pageSize,String network,String IsHot){
        this.pageIndex=pageIndex;
        this.pageSize=pageSize;
        this.network=network;
        this.IsHot=IsHot;
    }

    public GPProductRequest() {
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
