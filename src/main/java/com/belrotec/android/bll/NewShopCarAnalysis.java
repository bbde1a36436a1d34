/*
 * Turns the "Body" object of a JSON response into a new ShoppingCartMain, copying each cart total,
 * count and code through the org.json getters. Call parse before getmShoppingCartMain, or the
 * getter returns whatever was set earlier. The cart is stored in the field before any value is
 * read. So if a required key is missing or has the wrong type, the JSONException is printed and
 * swallowed, and the field keeps a partly filled cart.
 */
package com.belrotec.android.bll;

import com.belrotec.android.entity.ShoppingCart.ShoppingCartMain;

import org.json.JSONException;
import org.json.JSONObject;

public class NewShopCarAnalysis {

    private ShoppingCartMain mShoppingCartMain;

    public ShoppingCartMain getmShoppingCartMain() {
        return mShoppingCartMain;
    }

    public void setmShoppingCartMain(ShoppingCartMain mShoppingCartMain) {
        this.mShoppingCartMain = mShoppingCartMain;
    }

    public void parse(JSONObject json) {

        // isNull is true both when "Body" is absent and when it is JSON null; in either case the
        // field is left unchanged. A null json argument throws NullPointerException here, and
        // nothing catches it.
        if (!json.isNull("Body")) {
            try {
                JSONObject jsonbody = json.getJSONObject("Body");

                mShoppingCartMain = new ShoppingCartMain();
                mShoppingCartMain.setOrderTime(jsonbody.getString("OrderTime"));
                mShoppingCartMain.setGroupCouponDisAmount(jsonbody.getDouble("GroupCouponDisAmount"));
                mShoppingCartMain.setCusCode(jsonbody.getString("CusCode"));
                mShoppingCartMain.setCartId(jsonbody.getString("CartId"));
                mShoppingCartMain.setGroupProductDisAmount(jsonbody.getDouble("GroupProductDisAmount"));
                mShoppingCartMain.setGroupFeeAmount(jsonbody.getDouble("GroupFeeAmount"));
                mShoppingCartMain.setGroupCartCount(jsonbody.getInt("GroupCartCount"));
                mShoppingCartMain.setGroupItemQty(jsonbody.getInt("GroupItemQty"));
                mShoppingCartMain.setGroupSumAmount(jsonbody.getDouble("GroupSumAmount"));
                mShoppingCartMain.setCartType(jsonbody.getInt("CartType"));
                mShoppingCartMain.setGroupTotalAmount(jsonbody.getDouble("GroupTotalAmount"));
                mShoppingCartMain.setGroupOrderAmount(jsonbody.getDouble("GroupOrderAmount"));

                // Only action, cartInfoGroup and IsCanSubmit are optional: when absent or null
                // their setters are skipped and ShoppingCartMain keeps its own defaults. Every
                // other key is required and throws if absent.
                if (!jsonbody.isNull("action")) {
                    mShoppingCartMain.setAction(jsonbody.getJSONObject("action"));
                }

                mShoppingCartMain.setModOrderCode(jsonbody.getString("ModOrderCode"));

                if (!jsonbody.isNull("cartInfoGroup")) {
                    mShoppingCartMain.setCartInfoGroup(jsonbody.getJSONArray("cartInfoGroup"));
                }

                mShoppingCartMain.setGroupPromotionDisAmount(jsonbody.getDouble("GroupPromotionDisAmount"));
                mShoppingCartMain.setGroupGiftDisAmount(jsonbody.getDouble("GroupGiftDisAmount"));

                mShoppingCartMain.setModShipperCode(jsonbody.getString("ModShipperCode"));

                if (!jsonbody.isNull("IsCanSubmit")) {
                    mShoppingCartMain.setIsCanSubmit(jsonbody.getBoolean("IsCanSubmit"));
                }

                mShoppingCartMain.setGroupGradeDisAmount(jsonbody.getDouble("GroupGradeDisAmount"));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public String toString() {
        return "NewShopCarAnalysis [mShoppingCartMain=" + mShoppingCartMain + "]";
    }
}
