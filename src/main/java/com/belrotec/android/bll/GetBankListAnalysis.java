/*
 * Turns each Data row into a Brank, putting the code into id and the name into value. The keys are
 * chosen at construction, so the branch list can share this parsing.
 */
package com.belrotec.android.bll;

import com.belrotec.android.entity.Brank;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The banks a refund can go to: Code, and Data rows of BankCode and BankName.
 */
public class GetBankListAnalysis extends DefaultJSONAnalysis {

	private final String codeKey;
	private final String nameKey;
	private String result;
	private ArrayList<Brank> brankList;

	public GetBankListAnalysis() {
		this("BankCode", "BankName");
	}

	/**
	 * Lets a subclass read other code and name keys from the same row shape.
	 */
	protected GetBankListAnalysis(String codeKey, String nameKey) {
		this.codeKey = codeKey;
		this.nameKey = nameKey;
	}

	@Override
	public void parse(JSONObject json) {
		result = json.optString("Code");
		// A new list on every parse; a missing Data array leaves it empty rather than null.
		brankList = new ArrayList<Brank>();
		JSONArray data = json.optJSONArray("Data");
		for (int i = 0; data != null && i < data.length(); i++) {
			JSONObject row = data.optJSONObject(i);
			// Rows that are not objects are skipped, so list positions may differ from Data
			// indexes.
			if (row != null) {
				Brank brank = new Brank();
				brank.setId(row.optString(codeKey));
				brank.setValue(row.optString(nameKey));
				brankList.add(brank);
			}
		}
	}

	public String getResult() {
		return result;
	}

	public ArrayList<Brank> getBrankList() {
		return brankList;
	}
}
