/*
 * Serializable row for a promoted style: code, promotion and normal price, name, image URL and kit
 * flag, all as strings.
 */
package com.belrotec.android.entity;

import java.io.Serializable;

public class PromotionInnerBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public String StyleCode, PrmPrice, Price, StyleName, ImgUrl, IsKit;
}
