/*
 * Plain holder pairing a value's code with its display text.
 */
package com.belrotec.activity.mbs8.Fragment;

/**
 * A chosen value of a category attribute.
 */
public class Mbs8AttrValuesBean {
    public String AttrValueCode;
    public String AttrValues;
}
