/*
 * Wraps the goods-list edit under an "entity" field.
 */
package com.belrotec.android.entity.request.mbs8;

public class ListGoodsEditRequest {
    public ListGoodsEditEntityRequest entity;
}
