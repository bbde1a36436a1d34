/*
 * Plain holder: choice attributes carry their options in AttrValuesList, typed ones their text in
 * AttrValue, and IsRequired is an int flag.
 */
package com.belrotec.activity.mbs8.Fragment;

import java.util.List;

/**
 * A category attribute of the product being published. AttrType: 1 single choice, 2 multiple
 * choice, others typed text (AttrValue).
 */
public class Mbs8AttrsBean {
    public String AttrName;
    public int AttrType;
    public String AttrCode;
    public String AttrValue;
    public int IsRequired;
    public List<Mbs8AttrValuesBean> AttrValuesList;
}
