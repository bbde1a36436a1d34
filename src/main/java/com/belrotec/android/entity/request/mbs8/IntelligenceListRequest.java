/*
 * Smart-list request by shop code, which also inherits contentCode from Mbs8BaseDecoration.
 */
package com.belrotec.android.entity.request.mbs8;

public class IntelligenceListRequest extends Mbs8BaseDecoration {

    public String shopCode;

    /**
     * Sets only shopCode; the inherited contentCode stays null unless it is set later.
     */
    public IntelligenceListRequest(String shopCode) {
        this.shopCode = shopCode;
    }

    public IntelligenceListRequest() {
    }
}
