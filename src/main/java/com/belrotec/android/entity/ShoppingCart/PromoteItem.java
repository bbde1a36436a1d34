/*
 * Carries one promotion entry as a mutable Serializable bean with four String fields, two doubles
 * and a boolean read through isDefault and written through setDefault. Every field starts as null,
 * 0.0 or false until set, and no method checks or links the values.
 */
package com.belrotec.android.entity.ShoppingCart;

import java.io.Serializable;

public class PromoteItem implements Serializable {

    private boolean isDefault;

    private String prmCode;
    private String disName;
    private String pNCode;
    private double disAmt;
    private double minAmt;
    private String shipperCode;


    public String getShipperCode() {
        return shipperCode;
    }

    public void setShipperCode(String shipperCode) {
        this.shipperCode = shipperCode;
    }

    public double getMinAmt() {
        return minAmt;
    }

    public void setMinAmt(double minAmt) {
        this.minAmt = minAmt;
    }

    public String getDisName() {
        return disName;
    }

    public void setDisName(String disName) {
        this.disName = disName;
    }

    public double getDisAmt() {
        return disAmt;
    }

    public void setDisAmt(double disAmt) {
        this.disAmt = disAmt;
    }

    public String getPrmCode() {
        return prmCode;
    }

    public void setPrmCode(String prmCode) {
        this.prmCode = prmCode;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    /**
     * The lower-case p in getpNCode/setpNCode keeps the field name pNCode unchanged in the
     * accessor names.
     */
    public String getpNCode() {
        return pNCode;
    }

    public void setpNCode(String pNCode) {
        this.pNCode = pNCode;
    }
}
