/*
 * Result wrapper whose Body carries a code, a message and a DefaultAddressBean.
 */
package com.belrotec.android.entity;

public class DefaultCustAddrResultBean extends BaseResult{


    /**
     * Code : 0
     * Message :
     */

    public BodyBean Body;

    public static class BodyBean {
        public String Code;
        public String Message;
        public DefaultAddressBean Data;

    }
}
