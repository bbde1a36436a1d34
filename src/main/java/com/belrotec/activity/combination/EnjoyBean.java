package com.belrotec.activity.combination;

/**
 * Reply of the like request for a combination; Body.Data is true when the like was recorded.
 */
public class EnjoyBean {
    public BodyBean Body;

    public static class BodyBean {
        public String Code;
        public String Message;
        public boolean Data;
    }
}
