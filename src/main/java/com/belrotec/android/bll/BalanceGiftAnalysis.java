/*
 * Parses a response with Code, Message and a Data object into two lists of AccountPayBean payment
 * options. Entries from ACCList, GpList and LqList under UserBankList all go into list1, in that
 * order, while GpList and LqList under CantUserBankList go into list2. Every entry is read the
 * same way, with its nine values kept as strings. parse(JSONArray) is empty.
 */
package com.belrotec.android.bll;

import com.belrotec.android.entity.AccountPayBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BalanceGiftAnalysis extends DefaultJSONAnalysis {

	private String result;
	/**
	 * Starts empty, so getDes returns an empty string rather than null until a parse reads
	 * Message.
	 */
	private String des = "";

	private ArrayList<AccountPayBean> list1;
	private ArrayList<AccountPayBean> list2;

	public ArrayList<AccountPayBean> getList1() {
		return list1;
	}

	public void setList1(ArrayList<AccountPayBean> list) {
		this.list1 = list;
	}

	public ArrayList<AccountPayBean> getList2() {
		return list2;
	}

	public void setList2(ArrayList<AccountPayBean> list) {
		this.list2 = list;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

	@Override
	public void parse(JSONArray array) {

	}

	@Override
	public void parse(JSONObject object) {

		try {
			this.setResult(object.getString("Code"));
			this.setDes(object.getString("Message"));
			JSONObject data = object.getJSONObject("Data");

			// Both lists are created only after Code, Message and Data have been read, so a
			// response missing any of these leaves the lists from the previous call untouched.
			list1 = new ArrayList<AccountPayBean>();
			list2 = new ArrayList<AccountPayBean>();

			JSONObject userBank = data.getJSONObject("UserBankList");

			// 帐户余额
			JSONArray ACCList = userBank.getJSONArray("ACCList");
			// Every entry must carry all nine keys; Name is stored in title, and the amounts such
			// as Quota and CanQuota stay unconverted strings. A missing key ends the whole parse,
			// keeping what was added so far.
			for (int i = 0; i < ACCList.length(); i++) {
				AccountPayBean payacc = new AccountPayBean();
				JSONObject obj = ACCList.getJSONObject(i);
				payacc.brand = obj.getString("Brand");
				payacc.type = obj.getString("Type");
				payacc.title =obj.getString("Name");
				payacc.quota = obj.getString("Quota");
				payacc.canquota = obj.getString("CanQuota");
				payacc.lowquota =obj.getString("LowQuota");
				payacc.id = obj.getString("Id");
				payacc.status = obj.getString("Status");
				payacc.enddate =obj.getString("EndDate");

				list1.add(payacc);

			}

			// 优惠
			JSONArray GpList = userBank.getJSONArray("GpList");
			// Discount entries are appended to list1 after the balance entries, with no marker of
			// which array they came from beyond their own fields such as type.
			for (int i = 0; i < GpList.length(); i++) {
				AccountPayBean payacc = new AccountPayBean();
				JSONObject obj = GpList.getJSONObject(i);

				payacc.brand = obj.getString("Brand");
				payacc.type = obj.getString("Type");
				payacc.title =obj.getString("Name");
				payacc.quota = obj.getString("Quota");
				payacc.canquota = obj.getString("CanQuota");
				payacc.lowquota =obj.getString("LowQuota");
				payacc.id = obj.getString("Id");
				payacc.status = obj.getString("Status");
				payacc.enddate =obj.getString("EndDate");

				list1.add(payacc);
			}

			// 礼券
			JSONArray LqList = userBank.getJSONArray("LqList");
			for (int i = 0; i < LqList.length(); i++) {
				AccountPayBean payacc = new AccountPayBean();
				JSONObject obj = LqList.getJSONObject(i);
				payacc.brand = obj.getString("Brand");
				payacc.type = obj.getString("Type");
				payacc.title =obj.getString("Name");
				payacc.quota = obj.getString("Quota");
				payacc.canquota = obj.getString("CanQuota");
				payacc.lowquota =obj.getString("LowQuota");
				payacc.id = obj.getString("Id");
				payacc.status = obj.getString("Status");
				payacc.enddate =obj.getString("EndDate");

				list1.add(payacc);

			}

			// The arrays of options that cannot be used are read only after all usable ones, so a
			// missing CantUserBankList still leaves list1 complete and list2 empty.
			JSONObject cantusebank = data.getJSONObject("CantUserBankList");
			JSONArray GpList1 = cantusebank.getJSONArray("GpList");
			for (int i = 0; i < GpList1.length(); i++) {
				AccountPayBean payacc = new AccountPayBean();
				JSONObject obj = GpList1.getJSONObject(i);
				payacc.brand = obj.getString("Brand");
				payacc.type = obj.getString("Type");
				payacc.title =obj.getString("Name");
				payacc.quota = obj.getString("Quota");
				payacc.canquota = obj.getString("CanQuota");
				payacc.lowquota =obj.getString("LowQuota");
				payacc.id = obj.getString("Id");
				payacc.status = obj.getString("Status");
				payacc.enddate =obj.getString("EndDate");

				list2.add(payacc);

			}

			JSONArray LqList1 = cantusebank.getJSONArray("LqList");
			for (int i = 0; i < LqList1.length(); i++) {
				AccountPayBean payacc = new AccountPayBean();
				JSONObject obj = LqList1.getJSONObject(i);

				payacc.brand = obj.getString("Brand");
				payacc.type = obj.getString("Type");
				payacc.title =obj.getString("Name");
				payacc.quota = obj.getString("Quota");
				payacc.canquota = obj.getString("CanQuota");
				payacc.lowquota =obj.getString("LowQuota");
				payacc.id = obj.getString("Id");
				payacc.status = obj.getString("Status");
				payacc.enddate =obj.getString("EndDate");

				list2.add(payacc);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
