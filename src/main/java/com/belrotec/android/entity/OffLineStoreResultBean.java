/*
 * Wraps a list of offline stores under Body, with its Code and Message.
 */
package com.belrotec.android.entity;

import java.util.List;

public class OffLineStoreResultBean extends BaseResult {

    public BodyBean Body;

    public static class BodyBean {
        public String Code;
        public String Message;
        public List<OffLineStoreBean> Data;

    }

}
