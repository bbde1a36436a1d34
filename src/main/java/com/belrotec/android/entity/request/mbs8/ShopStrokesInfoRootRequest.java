/*
 * Shop stroke info under "entity", plus the inherited contentCode.
 */
package com.belrotec.android.entity.request.mbs8;

public class ShopStrokesInfoRootRequest extends Mbs8BaseDecoration {
    public ShopStrokesInfoRequest entity;
}
