/*
 * Plain triple of KeyType, KeyCode and KeyValue strings.
 */
package com.belrotec.android.entity.mbs8;

public class BusiTypeBean {
    public String KeyType;
    public String KeyCode;
    public String KeyValue;
}
