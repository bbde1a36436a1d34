/*
 * Base parser whose two parse overloads do nothing until a subclass overrides them.
 */
package com.belrotec.android.bll;

import org.json.JSONArray;
import org.json.JSONObject;

public class DefaultJSONAnalysis {

	public DefaultJSONAnalysis() {

	}

	public void parse(JSONObject json) {

	}

	public void parse(JSONArray tempArray) {

	}
}
