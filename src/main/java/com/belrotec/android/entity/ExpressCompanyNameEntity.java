/*
 * Models the carrier-list response. Error fields sit at the top level, and a Body holds a status
 * code and a list of entries, each a transfer code paired with a display name.
 */
package com.belrotec.android.entity;

import java.util.List;

public class ExpressCompanyNameEntity {


    /**
     * IsError : false
     * ErrorCode :
     * ErrorMsg :
     * Body : {"Code":"0","Data":[{"TransferCode":"100000","TransferName":"其他"},{"TransferCode":"1","TransferName":"圆通快递"},{"TransferCode":"2","TransferName":"申通快递"},{"TransferCode":"3","TransferName":"中通快递"},{"TransferCode":"4","TransferName":"顺丰快递"},{"TransferCode":"5","TransferName":"韵达快递"},{"TransferCode":"6","TransferName":"汇通快递"},{"TransferCode":"7","TransferName":"EMS"},{"TransferCode":"8","TransferName":"天天快递"},{"TransferCode":"44","TransferName":"一柒物流"},{"TransferCode":"73","TransferName":"宅急送"},{"TransferCode":"85","TransferName":"邮政快递包裹"},{"TransferCode":"16","TransferName":"FedEx(国外)"},{"TransferCode":"42","TransferName":"标准快递"},{"TransferCode":"60","TransferName":"德邦物流"},{"TransferCode":"64","TransferName":"港中能达"},{"TransferCode":"65","TransferName":"优速物流"},{"TransferCode":"71","TransferName":"信丰物流"},{"TransferCode":"61","TransferName":"UPS(国外)"},{"TransferCode":"17","TransferName":"DHL(国外)"},{"TransferCode":"24","TransferName":"高广物流"},{"TransferCode":"26","TransferName":"京广速递"},{"TransferCode":"43","TransferName":"上大物流"},{"TransferCode":"80","TransferName":"中邮包裹"},{"TransferCode":"100001","TransferName":"货到付款"}]}
     */

    public String ErrorCode;
    public String ErrorMsg;
    /**
     * IsError is a boolean, while ErrorCode and the body's Code are strings.
     */
    public boolean IsError;
    public BodyBean Body;

    /**
     * BodyBean and ExpressCompanyNameBean are inner classes, not static ones, so creating one in
     * code needs an enclosing instance, for example outer.new BodyBean().
     */
    public class BodyBean {
        public String Code;
        public List<ExpressCompanyNameBean> Data;

        public class ExpressCompanyNameBean {
            /**
             * Codes are strings even when they look numeric, such as "100000", so compare them
             * with equals rather than by parsing.
             */
            public String TransferCode;
            public String TransferName;
        }
    }
}
