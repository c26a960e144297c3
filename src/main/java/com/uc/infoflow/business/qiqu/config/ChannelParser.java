/*
 * Reads channel settings from JSON. parseHeader yields a title and icon URL, or null for invalid
 * JSON. parseChannels turns the qiqu_special_channel_list config value into ChannelItem objects,
 * dropping entries that fail to parse.
 */
package com.uc.infoflow.business.qiqu.config;

import android.graphics.Color;

import com.uc.application.infoflow.model.bean.channel.ChannelItem;
import com.uc.business.ParamUtil;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ChannelParser {
    /**
     * Returns null when json is not valid JSON. Missing keys give empty strings, not null.
     */
    public static ActivityInfo parseHeader(String json) {
        ActivityInfo info;
        try {
            JSONObject jsonObj = new JSONObject(json);
            info = new ActivityInfo();
            info.title = jsonObj.optString("title");
            info.iconUrl = jsonObj.optString("iconUrl");
        } catch (JSONException e) {
            info = null;
        }
        return info;
    }

    public static List parseChannels() {
        JSONArray dataList;
        String version;

        List list = new ArrayList();
        try {
            // If the config value is not valid JSON, the catch below returns the empty list.
            JSONObject jsonObj = new JSONObject(ParamUtil.getStringParam("qiqu_special_channel_list"));
            dataList = jsonObj.optJSONArray("data");
            // A missing or empty data array returns the empty list before the version is read.
            if (dataList == null || dataList.length() == 0) {
                return list;
            }
            version = jsonObj.optString("version");
            for (int i = 0; i < dataList.length(); i++) {
                try {
                    JSONObject channelJson = dataList.getJSONObject(i);
                    ChannelItem channelItem = new ChannelItem();
                    // A missing chid gives id 0, because optLong falls back to zero.
                    channelItem.id = channelJson.optLong("chid");
                    channelItem.name = channelJson.optString("text");

                    channelItem.iconUrl = channelJson.optString("icon");
                    // The version makes the icon URL distinct per release: icon "a.png" with
                    // version "3" gives "a.png?ver=3". Nothing is appended when either value is
                    // empty.
                    if (StringUtils.isNotEmpty(channelItem.iconUrl) && StringUtils.isNotEmpty(version)) {
                        channelItem.iconUrl += "?ver=" + version;
                    }

                    // parseColor throws on an empty or malformed text_color; the per-item catch
                    // then drops only this channel and the loop goes on.
                    channelItem.textColor = Color.parseColor(channelJson.optString("text_color"));
                    list.add(channelItem);
                } catch (Exception e) {
                }
            }
            return list;
        } catch (JSONException e) {
        }
        return list;
    }

    public final static class ActivityInfo {
        public String iconUrl;
        public String title;
    }
}
