/*
 * Holds a delivery operation reply with a boolean Data result, a Code and a Message.
 */
package com.belrotec.android.entity.mbs8;

public class OrderDeliveryEntity {
    public boolean Data;
    public String Code;
    public String Message;

    @Override
    public String toString() {
        // Prints the three fields by hand, with single quotes around the strings.
        return "OrderDeliveryEntity{" +
                "Data=" + Data +
                ", Code='" + Code + '\'' +
                ", Message='" + Message + '\'' +
                '}';
    }
}
