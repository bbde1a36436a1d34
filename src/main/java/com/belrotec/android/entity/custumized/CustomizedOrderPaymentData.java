/*
 * Payment-step data for a customized order: shipper code and name, cart type, delivery Address, an
 * AcctCashItemNew entry, fee amount, customer code and the list of CustomizedDiscount lines; cart
 * type and fee are held as Strings.
 */
package com.belrotec.android.entity.custumized;

import com.belrotec.android.entity.OrderSettlement.AcctCashItemNew;
import com.belrotec.android.entity.ShoppingCart.Address;

import java.util.List;

public class CustomizedOrderPaymentData {

    /**
     * ShipperCode : M_CODE
     * ShipperName : 速递服务
     * CartType : 2
     * FeeAmount : 14.00
     * CustomizedDiscount : [{"DiscountCode":"super","DiscountName":"超级优惠","DiscountAmount":"0.00"}]
     */

    public String ShipperCode;

    public String ShipperName;

    public String CartType;

    public Address Address;

    public AcctCashItemNew AcctCash;

    public String FeeAmount;

    public String CusCode;

    public List<CustomizedDiscount> CustomizedDiscount;

}
