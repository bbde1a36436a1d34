/*
 * Maps a reply whose data holds two string lists, spec names and color names, alongside a code and
 * a message.
 */
package com.belrotec.android.entity.mbs8;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductColorSpecs {

    /**
     * Data : {"Specs":[""],"Colors":[""]}
     * Code : 0
     * Message : string
     */

    @SerializedName("Data")
    public DataBean Data;
    @SerializedName("Code")
    public String Code;
    @SerializedName("Message")
    public String Message;

    @Override
    public String toString() {
        // Data is joined by string concatenation, so a null Data prints as null, and a non-null
        // one prints through DataBean.toString.
        return "ProductColorSpecs{" +
                "Data=" + Data +
                ", Code='" + Code + '\'' +
                ", Message='" + Message + '\'' +
                '}';
    }

    public static class DataBean {
        /**
         * Specs : [""]
         * Colors : [""]
         */

        @SerializedName("Specs")
        public List<String> Specs;
        @SerializedName("Colors")
        public List<String> Colors;

        @Override
        public String toString() {
            return "DataBean{" +
                    "Specs=" + Specs +
                    ", Colors=" + Colors +
                    '}';
        }
    }
}
