/*
 * Sends analytics events through WaEntry under the "stark" category, which the static block
 * registers with group "cbusi" when the class loads. reportEvent sends a fixed event whose
 * category is "biz", whose action is the event and whose app_id is biz. reportCustomEvent builds
 * an event from a category, an action and optional params, then sends it with a mode flag.
 * commitStat adds a label and a value to the params, then passes them to reportCustomEvent under
 * "stark".
 */
package com.uc.infoflow.business.weex.stat;

import com.wa.base.wa.WaEntry;
import com.wa.base.wa.WaEventBuilder;
import com.wa.base.wa.config.WaConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class WeexStatReporter {
	boolean enabled = false;
	private HashMap cache = new HashMap();

	private static final class InstanceHolder {
		private static final WeexStatReporter instance = new WeexStatReporter();
	}

	public static WeexStatReporter getInstance() {
		return InstanceHolder.instance;
	}

	public static void reportEvent(String biz, String event) {
		WaEntry.statEvent("stark", new WaEventBuilder().put("ev_ct",
				"biz").put("ev_ac", event).put("app_id", biz).build(), new String[0]);
	}

	/**
	 * Returns false and sends nothing when the action, category or biz is null. Each param key and
	 * value is turned into a string by String.valueOf, so a null value is sent as "null". The mode
	 * flag passed on is the inverse of enabled.
	 */
	public static boolean reportCustomEvent(boolean enabled, String biz, String eventCategory, String eventAction,
			Map params) {
		boolean flag = true;
		if ((eventAction == null) || (eventCategory == null) || (biz == null)) {
			flag = false;
		} else {
			WaEventBuilder builder = new WaEventBuilder().put("ev_ct",
					eventCategory).put("ev_ac", eventAction);
			if (params != null) {
				Iterator iterator = params.entrySet().iterator();

				while (iterator.hasNext()) {
					Map.Entry entry = (Map.Entry) iterator.next();
					builder.put(String
							.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
				}
			}
			builder.build();
			WaEntry.statEventWithMode(biz, !enabled, builder, new String[0]);
		}
		return flag;
	}

	/**
	 * Commits a page's common stat; false when the action or category is missing.
	 */
	public static boolean commitStat(String eventAction, String category, String eventLabel, String eventValue, Map extraParams) {
		// Label and value are put after putAll, so they replace extra params with the same keys:
		// extraParams {ev_lb: "a"} with eventLabel "b" sends ev_lb "b". The call passes enabled as
		// false, so the mode flag is true.
		HashMap params = new HashMap();
		if (extraParams != null) {
			params.putAll(extraParams);
		}
		if (eventLabel != null) {
			params.put("ev_lb", eventLabel);
		}
		if (eventValue != null) {
			params.put("ev_vl", eventValue);
		}
		return reportCustomEvent(false, "stark", category, eventAction, params);
	}

	static {
		// Runs during class initialisation, so the "stark" config is registered before any report
		// from this class can run.
		WaConfig config = new WaConfig();
		config.category = "stark";
		config.group = "cbusi";
		WaEntry.registerConfig("stark", config);
	}
}
