/*
 * Holds the agent's harvest configuration as a process-wide singleton and keeps it in step with
 * the JSON text saved in the app's preference file. getHarvestConfiguration serves the in-memory
 * configuration while its data token is valid. Otherwise it reloads the configuration from the
 * saved JSON or falls back to defaults. parseHarvestConfiguration hands a fresh server response to
 * HarvestConfigParser, which also saves it, and adopts the result only when its data token is
 * valid. An MD5-keyed cache stops the same response text from being parsed again within 30
 * minutes.
 */
package com.pelrovo.agent.android.core.service;

import android.content.Context;
import android.text.TextUtils;

import com.pelrovo.agent.android.PelroVoAgent;
import com.pelrovo.agent.android.core.utils.PhoneUtils;
import com.pelrovo.agent.android.core.utils.BoundedCache;
import com.pelrovo.agent.android.core.utils.MD5Utils;
import com.pelrovo.agent.android.core.utils.logs.LogManager;
import com.pelrovo.agent.android.core.utils.PrefsUtils;

import org.json.JSONException;

/**
 * <p>
 * Harvest configuration info management class
 * </p>
 */
public class HarvestConfigManager {

	private static volatile HarvestConfigManager instance = null;

	/**
	 * Maps the MD5 of each accepted response to the time it was accepted; 10 is the capacity given
	 * to BoundedCache.
	 */
	private static final BoundedCache<String, Long> parsedTimestamps = new BoundedCache<String, Long>(10);

	private Context context;

	private HarvestConfig configuration = new HarvestConfig();

	public static final String CONFIGURE_SAVE_STATE_FILE = "pelrovo_harvestConfiguration";

	public HarvestConfigManager(Context context) {
		this.context = context;
	}

	/**
	 * Double-checked lazy singleton; the volatile field lets other threads see a fully built
	 * instance, and the context comes from PelroVoAgent at first call.
	 */
	public static HarvestConfigManager getInstance() {
		if (instance == null) {
			synchronized (HarvestConfigManager.class) {
				if (instance == null) {
					instance = new HarvestConfigManager(PelroVoAgent.getContext());
				}
			}
		}
		return instance;
	}

	public void clear() {
		if (context != null) {
			// Clears the whole preference file, including the saved JSON, so the next
			// getHarvestConfiguration cannot reload the old settings.
			PrefsUtils.clear(context, PhoneUtils.getPreferenceFileName(context.getPackageName()));
		}
		configuration.setDefaultValues();
	}

	public HarvestConfig getHarvestConfiguration() {
		// Without a context the preferences cannot be read, so defaults are returned and the field
		// is left as it is.
		if (context == null) {
			return HarvestConfig.getDefaultHarvestConfiguration();
		}

		try {
			// current configuration is valid, use it
			if (configuration != null && configuration.getDataToken() != null && configuration.getDataToken().isValid()) {
				return configuration;
			}
			// load the saved configuration
			String jsonString = PrefsUtils.getString(context, PhoneUtils.getPreferenceFileName(context.getPackageName()), CONFIGURE_SAVE_STATE_FILE, "");
			if (!TextUtils.isEmpty(jsonString)) {
				// Parses into the existing object, so its fields are overwritten in place rather
				// than replaced by a new instance.
				configuration = HarvestConfigParser.saveAndParseHarvestConfiguration(jsonString, configuration);
			} else {
				// no saved config, use defaults
				configuration = HarvestConfig.getDefaultHarvestConfiguration();
			}
		} catch (JSONException e) {
			// If the saved string is malformed, the error is logged and whatever the field holds
			// is returned.
			LogManager.getAgentLog().error(e.getMessage(), e);
		}

		return configuration;
	}

	/**
	 * only return true when the parse is success, or return false.
	 */

	public boolean parseHarvestConfiguration(String response) {

		if (TextUtils.isEmpty(response)) {
			LogManager.getAgentLog().debug(" parse harvest configuration ,response is empty or null ");
			return false;
		}

		// The hash of the full response text is the cache key, so only byte-identical responses
		// count as repeats.
		String key = MD5Utils.generateMD5Code(response);

		Long value = parsedTimestamps.get(key);
		// the same response is parsed at most once every 30 minutes
		if (value != null && System.currentTimeMillis() < value + 1800000L) {
			LogManager.getAgentLog().debug(" parse harvest configuration  return data less than 30 minutes ,will not parse ,return null .");
			return false;
		}

		try {
			// The parser builds the new configuration from a copy of the current one, and it saves
			// the raw response when the token is valid.
			HarvestConfig newConfig = HarvestConfigParser.saveAndParseHarvestConfiguration(PelroVoAgent.getContext(), response);
			if (newConfig != null && newConfig.getDataToken() != null) {
				if (!newConfig.getDataToken().isValid()) {
					// An invalid token leaves the configuration unchanged and does not mark the
					// response as parsed.
					return false;
				}
				configuration = newConfig;
				parsedTimestamps.put(MD5Utils.generateMD5Code(response), System.currentTimeMillis());
				return true;
			} else {
				LogManager.getAgentLog().error(" parseHarvestConfiguration method parse return  null value or data token is not valid .");

			}

		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}

		return false;
	}

}
