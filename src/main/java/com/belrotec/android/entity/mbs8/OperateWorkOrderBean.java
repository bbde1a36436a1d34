/*
 * Holds a work-order operation reply whose Data is a boolean result, along with a Code and
 * Message, mapped by Gson through SerializedName keys.
 */
package com.belrotec.android.entity.mbs8;

import com.google.gson.annotations.SerializedName;

public class OperateWorkOrderBean {
    @SerializedName("Data")
    public boolean Data;
    @SerializedName("Code")
    public String Code;
    @SerializedName("Message")
    public String Message;

    @Override
    public String toString() {
        return "OperateWorkOrderBean{" +
                "Data=" + Data +
                ", Code='" + Code + '\'' +
                ", Message='" + Message + '\'' +
                '}';
    }
}
