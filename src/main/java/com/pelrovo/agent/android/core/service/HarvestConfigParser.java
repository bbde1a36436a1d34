/*
 * Turns a harvest configuration JSON response into a HarvestConfig. The context overload copies
 * the manager's current configuration and fills the copy through the two-argument overload. It
 * writes the raw response to the preference file only when the resulting data token is valid and
 * the text differs from what is already saved. The two-argument overload reads every known key
 * with JSONObject's opt accessors and writes the values onto the configuration it is given. Absent
 * keys therefore become 0, false, an empty string or NaN rather than errors.
 */
package com.pelrovo.agent.android.core.service;

import android.content.Context;
import android.text.TextUtils;

import com.pelrovo.agent.android.core.utils.PhoneUtils;
import com.pelrovo.agent.android.core.utils.PrefsUtils;
import com.pelrovo.agent.android.core.utils.logs.LogManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HarvestConfigParser {

	public static HarvestConfig saveAndParseHarvestConfiguration(Context ctx, String response) throws JSONException {

		// Empty or null input returns null before the manager or the preference file is touched.
		if (TextUtils.isEmpty(response)) {
			LogManager.getAgentLog().warning("  jsonObject  is null ");
			return null;
		}

		// save HarvestConfig file ;

		HarvestConfigManager harvestManager = HarvestConfigManager.getInstance();
		// The response is parsed into a copy, so the current configuration stays as it is when the
		// response is rejected.
		HarvestConfig old = harvestManager.getHarvestConfiguration();
		HarvestConfig newConfig = new HarvestConfig();
		newConfig.reconfigure(old);

		// Because the response is non-empty, the two-argument overload returns the same copy it
		// was given, not null.
		newConfig = saveAndParseHarvestConfiguration(response, newConfig);
		if (newConfig != null && newConfig.getDataToken() != null && newConfig.getDataToken().isValid()) {

			// Reads the last saved text so that an identical response is not written again.
			String file_text = PrefsUtils.getString(ctx, PhoneUtils.getPreferenceFileName(ctx.getPackageName()),
					HarvestConfigManager.CONFIGURE_SAVE_STATE_FILE, "");
			if (file_text.equals(response)) {
				LogManager.getAgentLog().warning("  jsonObject  is exmpy ");
			} else {
				PrefsUtils.putString(ctx, PhoneUtils.getPreferenceFileName(ctx.getPackageName()), HarvestConfigManager.CONFIGURE_SAVE_STATE_FILE, response);
			}
		} else {
			LogManager.getAgentLog().error(" jsonObject is null or data token is not valid ,will not save");
		}

		// The copy is returned even when its token is invalid, so callers must check the token
		// themselves before adopting it.
		return newConfig;

	}

	public static HarvestConfig saveAndParseHarvestConfiguration(String response, HarvestConfig configuration) throws JSONException {
		if (TextUtils.isEmpty(response)) {
			return null;
		}
		// Throws JSONException if the text is not a JSON object, before any field of the
		// configuration has been changed.
		JSONObject jsonObject = new JSONObject(response);

		// optInt and optBoolean give 0 and false for missing or unconvertible keys, so a key the
		// server omits resets its field instead of keeping the old value.
		int activity_trace_max_report_attempts = jsonObject.optInt("activity_trace_max_report_attempts");

		int activity_trace_max_size = jsonObject.optInt("activity_trace_max_size");

		// optDouble gives NaN, not 0, when the key is missing.
		double activity_trace_min_utilization = jsonObject.optDouble("activity_trace_min_utilization");

		String at_capture = jsonObject.optString("at_capture");

		boolean collect_crash_errors = jsonObject.optBoolean("collect_crash_errors");

		boolean collect_network_errors = jsonObject.optBoolean("collect_network_errors");

		String cross_process_id = jsonObject.optString("cross_process_id");

		int data_report_period = jsonObject.optInt("data_report_period");

		String data_token_str = jsonObject.optString("data_token");

		int error_limit = jsonObject.optInt("error_limit");

		int report_max_transaction_age = jsonObject.optInt("report_max_transaction_age");

		int report_max_transaction_count = jsonObject.optInt("report_max_transaction_count");

		int response_body_limit = jsonObject.optInt("response_body_limit");

		long server_timestamp = jsonObject.optLong("server_timestamp");

		int stack_trace_limit = jsonObject.optInt("stack_trace_limit");

		boolean activity_trace_switch = jsonObject.optBoolean("activity_trace_switch");
		boolean http_transaction_switch = jsonObject.optBoolean("http_transaction_switch");
		boolean http_error_switch = jsonObject.optBoolean("http_error_switch");
		JSONObject usdur = jsonObject.optJSONObject("usdur");

		boolean anrSwitch = jsonObject.optBoolean("anrSwitch");
		boolean ajaxSwitch = jsonObject.optBoolean("ajaxSwitch");

		boolean sm_switch = jsonObject.optBoolean("sm_switch");

		// Unlike the other switches, this one defaults to true when the key is absent.
		boolean blueware_switch = jsonObject.optBoolean("blueware_switch", true);

		UsdurConfig usdurConfig = new UsdurConfig();

		// optJSONObject returns null when usdur is missing or not an object; the UsdurConfig then
		// keeps whatever a new instance starts with.
		if (usdur != null) {
			usdurConfig.setInterval(usdur.optLong("interval"));
			usdurConfig.setMax(usdur.optLong("max"));
		}
		configuration.setActivity_trace_max_report_attempts(activity_trace_max_report_attempts);

		configuration.setActivity_trace_max_size(activity_trace_max_size);
		configuration.setActivity_trace_min_utilization(activity_trace_min_utilization);
		configuration.setAt_capture(at_capture);
		configuration.setCollect_crash_errors(collect_crash_errors);
		configuration.setCollect_network_errors(collect_network_errors);
		configuration.setCross_process_id(cross_process_id);
		configuration.setActivity_trace_max_report_attempts(data_report_period);

		// parse token ,if error ,do not use it;

		if (!TextUtils.isEmpty(data_token_str)) {
			// The token is read as JSON array text such as [12,34]. Text that is not an array
			// throws JSONException here, after the fields above are already set.
			JSONArray array = new JSONArray(data_token_str);
			// Any other length, for example [12] or [1,2,3], falls back to the token [0,0].
			if (array.length() == 2) {
				int serverId = array.optInt(0);
				int clientId = array.optInt(1);

				DataToken token = new DataToken(serverId, clientId);
				if (token.isValid()) {
					configuration.setData_token(new int[] { serverId, clientId });
				} else {
					// new int[2] is [0,0], the same fallback the other branches use.
					configuration.setData_token(new int[2]);
				}
			} else {
				configuration.setData_token(new int[2]);
			}
		} else {
			// set default value ,[0,0]
			configuration.setData_token(new int[2]);
		}

		configuration.setError_limit(error_limit);
		configuration.setReport_max_transaction_age(report_max_transaction_age);
		configuration.setReport_max_transaction_count(report_max_transaction_count);
		configuration.setResponse_body_limit(response_body_limit);
		configuration.setServer_timestamp(server_timestamp);
		configuration.setStack_trace_limit(stack_trace_limit);
		configuration.setActivity_trace_switch(activity_trace_switch);
		configuration.setHttp_transaction_switch(http_transaction_switch);
		configuration.setHttp_error_switch(http_error_switch);
		configuration.setUsdur(usdurConfig);
		configuration.setAnrSwitch(anrSwitch);
		configuration.setAjaxSwitch(ajaxSwitch);
		configuration.setSm_switch(sm_switch);
		configuration.setBlueware_switch(blueware_switch);

		configuration.reconfigure(configuration);

		// Returns the caller's object itself, not a copy.
		return configuration;

	}

}
