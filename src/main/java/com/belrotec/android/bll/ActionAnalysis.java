/*
 * Builds a CartAction from one JSON object, copying scalar fields and keeping the nested address
 * and the Accounts and Discounts arrays as raw JSON. Each parse makes a new CartAction, and the
 * first missing or mistyped required key ends the parse, leaving later fields unset.
 */
package com.belrotec.android.bll;

import com.belrotec.android.entity.ShoppingCart.CartAction;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionAnalysis {
	private CartAction mAction;

	public CartAction getmAction() {
		return mAction;
	}

	public void setmAction(CartAction mAction) {
		this.mAction = mAction;
	}

	public void parse(JSONObject object) {
		mAction = new CartAction();
		try {
			mAction.setAddressID(object.getDouble("AddressID"));
			mAction.setCusCode(object.getString("CusCode"));
			mAction.setModType(object.getInt("ModType"));
			// Address is optional and is only stored when present as a JSON object.
			JSONObject address = object.optJSONObject("Address");
			if (address != null) {
				mAction.setJsonAddress(address);
			}
			mAction.setOperateObject(object.getString("OperateObject"));
			mAction.setCartType(object.getInt("CartType"));
			mAction.setCusGradeId(object.getInt("CusGradeId"));
			mAction.setActionId(object.getString("ActionId"));
			// isNull is true for both an absent key and a JSON null, so the array is stored only
			// when present and non-empty; an empty array leaves the field unset instead of storing
			// an empty one.
			if (!object.isNull("Accounts")
					&& !(object.getJSONArray("Accounts").length() == 0)) {
				mAction.setJsonAccount(object.getJSONArray("Accounts"));
			}
			if (!object.isNull("Discounts")
					&& !(object.getJSONArray("Discounts").length() == 0)) {
				mAction.setJsonDiscounts(object.getJSONArray("Discounts"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
