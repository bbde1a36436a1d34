/*
 * Response wrapper that adds to BaseResult a Body holding Message, Code and the
 * StyleCustomizedConfigBean as Data.
 */
package com.belrotec.android.entity;

public class StyleCustomizedConfigResultBean extends BaseResult {
    public BodyBean Body;

    public static class BodyBean {
        public String Message;
        public String Code;
        public StyleCustomizedConfigBean Data;
    }

}
