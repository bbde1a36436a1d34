/*
 * Turns a JSON array of cart account records into CartAccount objects, held in a list that callers
 * read through the getter after parse. Each call to parse replaces the list with a new one, and an
 * element with a missing or mistyped required key is left out while later elements are still read.
 */
package com.belrotec.android.bll;

import com.belrotec.android.entity.ShoppingCart.CartAccount;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountAnalysis {
	private CartAccount mCartAccount;
	private ArrayList<CartAccount> cartAccountList;
public ArrayList<CartAccount> getCartAccountList(){
	return this.cartAccountList;
}
public void setCartAccountList(ArrayList<CartAccount> cartAccountList){
	this.cartAccountList=cartAccountList;
}
	public void parse(JSONArray array){
		cartAccountList=new ArrayList<CartAccount>();
		for (int i = 0; i < array.length(); i++) {
			try {
				// each entry gets its own account object
				mCartAccount=new CartAccount();
				JSONObject accountObject=array.getJSONObject(i);
				// The account id comes from the AccountInfo key, while AcctId is stored separately
				// through setAcctId.
				mCartAccount.setAccountId(accountObject.getString("AccountInfo"));
				mCartAccount.setActionId(accountObject.getString("ActionId"));
				mCartAccount.setCusCode(accountObject.getString("CusCode"));
				mCartAccount.setAcctId(accountObject.getString("AcctId"));
				mCartAccount.setUseAmount(accountObject.getDouble("UseAmount"));
				mCartAccount.setShipperCode(accountObject.getString("ShipperCode"));
				mCartAccount.setAcctType(accountObject.getInt("AcctType"));
				mCartAccount.setModType(accountObject.getInt("ModType"));
				// jsonAccountInfo is the only key that may be absent or null without dropping the
				// element.
				if (!accountObject.isNull("jsonAccountInfo")) {
					mCartAccount.setJsonAccountInfo(accountObject.getJSONObject("jsonAccountInfo"));
				}
				
				cartAccountList.add(mCartAccount);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
