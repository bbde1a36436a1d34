/*
 * Holds the reply to the delivery call: Data is a boolean result, and Code and Message give the
 * status; a missing Data reads as false.
 */
package com.belrotec.android.entity.mbs8;

/**
 * 微信小程序 - 发货
 */
public class UpdateDeliveryEntity {

    /**
     * Data : true
     * Code : 0
     * Message :
     */

    public boolean Data;
    public String Code;
    public String Message;

    @Override
    public String toString() {
        return "UpdateDeliveryEntity{" +
                "Data=" + Data +
                ", Code='" + Code + '\'' +
                ", Message='" + Message + '\'' +
                '}';
    }
}
