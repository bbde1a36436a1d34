/*
 * Request to like a post, built through chained setters that each return this.
 */
package com.belrotec.android.entity.request.grow;

import com.belrotec.android.entity.request.BaseRequest;

public class GrowLikeRequest extends BaseRequest {

    /**
     * 帖子Id
     */
    public String gaid;
    public int type;


    public GrowLikeRequest setGaid(String gaid) {
        this.gaid = gaid;
        return this;
    }

    public GrowLikeRequest setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * Sets the CusCode field inherited from BaseRequest, so it can be part of the same chain.
     */
    public GrowLikeRequest setCusCode(String cusCode) {
        CusCode = cusCode;
        return this;
    }
}
