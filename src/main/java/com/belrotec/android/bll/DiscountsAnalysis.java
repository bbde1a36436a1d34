/*
 * Builds a list of CartDiscount objects from a JSON array, copying seven string keys and two int
 * keys from each element. Each element is parsed inside its own try block, so a bad element is
 * printed and skipped while the rest are still read.
 */
package com.belrotec.android.bll;

import com.belrotec.android.entity.ShoppingCart.CartDiscount;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiscountsAnalysis {
    /**
     * Scratch field named after its type. It holds the entity being filled, and after parse it
     * holds the last one built.
     */
    private CartDiscount CartDiscount;
    private ArrayList<CartDiscount> cartDiscountList;

    public ArrayList<CartDiscount> getCartDiscountList() {
        return cartDiscountList;
    }

    public void setCartDiscountList(ArrayList<CartDiscount> cartDiscountList) {
        this.cartDiscountList = cartDiscountList;
    }

    public void parse(JSONArray mArray) {

        // Reset on every call, so the list reflects only the latest array.
        cartDiscountList = new ArrayList<CartDiscount>();

        for (int i = 0; i < mArray.length(); i++) {// 循环

            // The entity is added only after all nine keys are read, so an element that throws
            // partway through is not added.
            try {

                // a fresh entity per element so list entries stay distinct
                CartDiscount = new CartDiscount();
                JSONObject jObj = mArray.getJSONObject(i);
                CartDiscount.setDisCountId(jObj.getString("DisCountId"));
                CartDiscount.setActionId(jObj.getString("ActionId"));
                CartDiscount.setDisCode(jObj.getString("DisCode"));
                CartDiscount.setPrmCode(jObj.getString("PrmCode"));
                CartDiscount.setCusCode(jObj.getString("CusCode"));
                CartDiscount.setPNCode(jObj.getString("PNCode"));
                CartDiscount.setShipperCode(jObj.getString("ShipperCode"));
                // DisType and ModType are read as ints; a value that cannot convert throws and
                // skips that element.
                CartDiscount.setDisType(jObj.getInt("DisType"));
                CartDiscount.setModType(jObj.getInt("ModType"));

                cartDiscountList.add(CartDiscount);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
