/*
 * Integer codes that identify custom chat views, passed as the type in view-click callbacks.
 */
package com.belrotec.im.customize;

public class CustomViewTag {

    //发送商品或订单
    public static final int VIEW_SENT_PRODUCT = 0x01;
    //选择其他
    public static final int VIEW_SELECT_OTHERS = 0x02;

    //融云中发送商品或订单
    public static final int VIEW_RONG_EXTENSION_ITEM_PRODUCT = 0x03;
    
}
