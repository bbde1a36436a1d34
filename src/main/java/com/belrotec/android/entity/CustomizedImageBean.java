/*
 * Result wrapper whose Body carries a code, a message and an image URL string.
 */
package com.belrotec.android.entity;

public class CustomizedImageBean extends BaseResult {

    /**
     * Code : 0
     * Message :
     * Data : image url
     */

    public BodyBean Body;

    public static class BodyBean {
        public String Code;
        public String Message;
        public String Data;
    }
}
