/*
 * Reads the sclinfo query parameter of a URL as JSON and copies three of its keys into public
 * fields. A missing URL, a missing parameter or bad JSON leaves every field at its default.
 */
package com.uc.infoflow.business.scan;

import android.net.Uri;

import com.uc.util.base.string.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "sclinfo" parameter a scanned or opened link may carry: a JSON object naming the page to
 * jump to, whether the link itself opens as well, and the channel to show.
 */
public final class SclInfo {
    public String sclData;
    public String jumpUrl;
    public boolean openOriginal;
    /**
     * -1 means no channel was given. It stays -1 whenever parsing stops early.
     */
    public long channelId = -1;

    public SclInfo(String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        // Any failure while parsing the URL is treated the same as an absent parameter.
        try {
            sclData = Uri.parse(url).getQueryParameter("sclinfo");
        } catch (Exception e) {
            sclData = null;
        }
        if (StringUtils.isEmpty(sclData)) {
            return;
        }
        // Only the JSONObject constructor throws here. On malformed JSON all three fields
        // therefore keep their defaults.
        try {
            JSONObject json = new JSONObject(sclData);
            jumpUrl = json.optString("jump_url", null);
            // Only the number 1 sets the flag; 0, any other value or a missing key leaves it
            // false.
            openOriginal = json.optInt("open_original", 0) == 1;
            channelId = json.optLong("channel_id", -1);
        } catch (JSONException e) {
        }
    }
}
