/*
 * Identifies a group-purchase view by style, group and group-order codes; toString gives its JSON
 * through a default Gson, so keys match the field names exactly and null fields are left out.
 */
package com.belrotec.activity.groupPurchase.entity.request;

import com.google.gson.Gson;

public class GPGroupInfoRequest {



    public String StyleCode;
    public String GBCode;
    public String GbOrderCode;

    public GPGroupInfoRequest() {
    }

    public GPGroupInfoRequest(String styleCode, String GBCode, String gbOrderCode) {

        StyleCode=styleCode;
        this.GBCode=GBCode;
        this.GbOrderCode=gbOrderCode;

    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
