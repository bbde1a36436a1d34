/*
 * Popup settings: ShowType and IsShow as strings, plus an AdEntity.
 */
package com.belrotec.android.entity;

public class PopupAdInfo {

    public String ShowType;
    public String IsShow;
    public AdEntity AdEntity;


}
