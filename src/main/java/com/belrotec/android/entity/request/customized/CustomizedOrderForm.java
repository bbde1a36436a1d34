/*
 * Order form for a customized product. It holds the payment, shop, quantity, contact and address
 * data, plus three optional customization parts: shape, size and style. Each part carries its own
 * list of chosen sub-options, and each list has a different element type. Amounts come in mixed
 * types: PayAmount and the per-part option costs are strings, while sub-option costs are doubles
 * and ShAtCost is an int. Callers must convert between these types themselves.
 */
package com.belrotec.android.entity.request.customized;

import com.belrotec.activity.groupPurchase.entity.request.AccountBean;
import com.belrotec.android.entity.DefaultAddressBean;
import com.belrotec.android.entity.ShoppingCart.Address;
import com.belrotec.android.entity.StyleSpecSubBean;
import com.belrotec.android.entity.custumized.CustomizedDiscount;

import java.util.List;

public class CustomizedOrderForm {

    public String CSCode;
    public String PayAmount;
    public String ShopCode;
    public String OrderSource;
    public int PayType;
    public AccountBean Account;
    public int Qty;
    public String RemindMobile;
    public Address Address;
    public String StyleCode;
    public ShapeCustomizedBean ShapeCustomized;
    public SizeCustomizedBean SizeCustomized;
    public StyleCustomizedBean StyleCustomized;
    public List<CustomizedDiscount> Discount;
    public String Remark;

    /**
     * Shape choices: an integer total cost and the chosen shape attribute sub-options, each with
     * its code, name and double cost.
     */
    public static class ShapeCustomizedBean {

        public int ShAtCost;
        public List<SCSubBeanX> SCSub;

        public static class SCSubBeanX {

            public int ShAtCode;
            public String ShAtName;
            public int ShAtSubCode;
            public String ShAtSubName;
            public double ShAtSubCost;
        }
    }

    /**
     * Size choices, combining a spec, an appointment time string, the body measurements as
     * BodyDataBean, an option code, a cost string, an offline shop code, an on-door address and
     * the spec sub-items.
     */
    public static class SizeCustomizedBean {

        public String SpecCode;
        public String SpecName;
        public String AppTime;
        public BodyDataBean BodyData;
        public int OptionCode;
        public String SiOpCost;
        public String OfflineShopCode;
        public DefaultAddressBean SizeOnDoorAddress;
        public List<StyleSpecSubBean> SCSub;

    }

    /**
     * Style choices: colour, style info type, a cost string and the user-defined attribute
     * selections.
     */
    public static class StyleCustomizedBean {

        public String ColorCode;
        public String ColorName;
        public int StyleInfoType;
        public String StOpCost;
        public List<SCSubBean> SCSub;

        /**
         * One selected user-defined attribute, with optional custom words and a sample picture
         * string alongside its cost.
         */
        public static class SCSubBean {

            public int UserDefAttrType;
            public int UDACode;
            public String UDAName;
            public int UDASubCode;
            public String UDASubName;
            public String UDASubPicUrl;
            public double UDASubCost;
            public String CustomizedWords;
            public String StyleSamplePic;
        }
    }

}
