/*
 * Response holder whose Data is a boolean result next to a code and message; toString prints all
 * three and quotes only the two strings.
 */
package com.belrotec.android.entity.mbs8;

/**
 * 取消发货返回的解析实体类
 */

public class CancelDeliveryEntity {
    public boolean Data;
    public String Code;
    public String Message;

    @Override
    public String toString() {
        return "CancelDeliveryEntity{" +
                "Data=" + Data +
                ", Code='" + Code + '\'' +
                ", Message='" + Message + '\'' +
                '}';
    }
}
