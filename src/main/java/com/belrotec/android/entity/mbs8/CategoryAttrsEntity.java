/*
 * Public-field form of a category attribute with its selectable values, with the same fields as
 * CategoryAttrDataList but not Parcelable.
 */
package com.belrotec.android.entity.mbs8;

import java.util.List;

public class CategoryAttrsEntity {

    public int AttrType;
    public int IsRequired;
    public String AttrName;
    public String AttrValue;
    public String AttrCode;

    public List<AttrValuesBean> AttrValues;


    public static class AttrValuesBean {
        public String AttrValue;
        public String AttrValueCode;
    }
}
