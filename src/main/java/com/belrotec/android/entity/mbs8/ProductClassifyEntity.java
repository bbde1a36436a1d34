/*
 * Binds BaseExpandableListEntity to classification parents and children; the Parcel constructor
 * hands all reading to the base class.
 */
package com.belrotec.android.entity.mbs8;

import android.os.Parcel;

import com.belrotec.android.entity.BaseExpandableListEntity;

public class ProductClassifyEntity extends BaseExpandableListEntity<ProductClassifyParentBean, ProductClassifyChildBean> {


    public ProductClassifyEntity() {
    }

    protected ProductClassifyEntity(Parcel in) {
        super(in);
    }


}
