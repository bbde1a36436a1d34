package com.belrotec.android.entity;

public class GetThemeEntity {


    /**
     * Code : 0
     * Data : {"PackUrl":"...","Versions":"202007071545"}
     * Message : 操作成功
     */

    public String Code;
    public Data Data;
    public String Message;

    /**
     * Nested class named Data, the same as the field in the outer class that holds it.
     */
    public static class Data {
        /**
         * PackUrl : theme package url
         * Versions : 202007071545
         */

        public String PackUrl;
        /**
         * Kept as a string; the sample is a 12-digit value, which would overflow int.
         */
        public String Versions;
    }
}
