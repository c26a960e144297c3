/*
 * Turns JSON into navigation and activity config objects. parseNavItems builds one NavItem per
 * array entry that has all the required keys and skips the rest. parseActivity collects the title
 * and image of each object in the data array into an ActivityGroup.
 */
package com.uc.infoflow.business.qiqu.config;

import com.uc.util.base.string.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigParser {
    public static NavConfig parseNavItems(JSONArray array) {
        NavConfig.NavItem item;
        NavConfig navConfig = new NavConfig();
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject itemJson = array.getJSONObject(i);
                // The four-argument constructor is used only when the isActivity key is present;
                // otherwise activity defaults to false.
                if (itemJson.has("isActivity")) {
                    // getString throws when id, text or url is missing, and the catch below then
                    // skips just this entry.
                    String id = itemJson.getString("id");
                    String text = itemJson.getString("text");
                    String url = itemJson.getString("url");

                    String isActivityStr = itemJson.getString("isActivity");
                    boolean isActivity = false;
                    // Only the exact string "1" counts as an activity, so "true" or "0" both give
                    // false.
                    if (StringUtils.equals(isActivityStr, "1")) {
                        isActivity = true;
                    }
                    item = navConfig.new NavItem(id, text, url, isActivity);
                } else {
                    String id = itemJson.getString("id");
                    String text = itemJson.getString("text");
                    String url = itemJson.getString("url");
                    item = navConfig.new NavItem(id, text, url);
                }
                navConfig.items.add(item);
            } catch (JSONException e) {
            }
        }
        return navConfig;
    }

    public static ActivityGroup parseActivity(JSONObject json) {
        ActivityGroup activityGroup = new ActivityGroup();
        // optString gives "" for a missing activityId rather than null.
        activityGroup.activityId = json.optString("activityId");
        JSONArray dataList = json.optJSONArray("data");
        if (dataList != null && dataList.length() > 0) {
            for (int i = 0; i < dataList.length(); i++) {
                ActivityGroup.ActivityItem item;
                // Entries that are not JSON objects come back as null and are skipped.
                JSONObject data = dataList.optJSONObject(i);
                if (data != null) {
                    String title = data.optString("title");
                    String image = data.optString("image");
                    item = activityGroup.new ActivityItem(title, image);
                    activityGroup.items.add(item);
                }
            }
        }
        return activityGroup;
    }
}
