/*
 * Holds the ad data of a feed card and converts it to and from JSON. parseAdContent takes the
 * "ad_content" object of a card and hands it to parseFrom. parseFrom reads the flags, the three
 * string lists, the optional "meta" block, and the ad identity fields that sit flat on the same
 * object into a new AdInfo. serializeTo writes each list back as JSON-array text, the same form
 * parseFrom expects. It puts the AdInfo fields flat again and dereferences adInfo, which every
 * parseFrom call sets.
 */
package com.uc.application.infoflow.model.bean.channelarticles;

import android.text.TextUtils;

import com.uc.application.infoflow.model.articlemodel.parser.IJSONSerializable;
import com.uc.application.infoflow.model.util.InfoFlowJsonConstDef;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdContent implements IJSONSerializable, InfoFlowJsonConstDef {
    private int adIsEffect;
    private String adType;
    private String videoEvent;
    private int needVps;
    /**
     * Lists of strings that parseFrom fills by appending. The public ones are read and written
     * directly by callers.
     */
    public List clickAdUrls = new ArrayList();
    public List showAdUrls = new ArrayList();
    private List videoPlayStarts = new ArrayList();
    /**
     * Defaults to 2, the same value parseFrom uses when "play_type" is absent.
     */
    private int playType = 2;
    public AdInfo adInfo;
    /**
     * What the ad's show statistics carry ("meta": {"meta", "count", "position"}); null when the
     * ad has none.
     */
    public Meta meta;

    public static final class Meta {
        public String metaInfo;
        public String countInfo;
        public String positionInfo;
    }

    public static final class AdInfo implements InfoFlowJsonConstDef {
        public String actionType;
        public String adId;
        public String adSource;
        public String adSourceDescription;
        public String dmpId;
        public String dspId;
        public String industry1;
        public String industry1Description;
        public String industry2;
        public String industry2Description;
    }

    @Override
    public JSONObject serializeTo() throws JSONException {
        JSONObject jSONObject = new JSONObject();
        JSONArray showUrlArray = new JSONArray();
        JSONArray clickUrlArray = new JSONArray();
        JSONArray playStartArray = new JSONArray();
        // Each list is copied into a JSONArray by index and stored below as that array's text, so
        // the value is a string: a list of "a" and "b" becomes the string ["a","b"].
        for (int i = 0; i < this.showAdUrls.size(); i++) {
            showUrlArray.put(i, this.showAdUrls.get(i));
        }
        for (int i = 0; i < this.clickAdUrls.size(); i++) {
            clickUrlArray.put(i, this.clickAdUrls.get(i));
        }
        for (int i = 0; i < this.videoPlayStarts.size(); i++) {
            playStartArray.put(i, this.videoPlayStarts.get(i));
        }
        jSONObject.put("show_ad_url_array", showUrlArray.toString());
        jSONObject.put("click_ad_url_array", clickUrlArray.toString());
        // videoEvent stays null unless parseFrom saw a non-empty "video_event", so the key is left
        // out in that case.
        if (this.videoEvent != null) {
            jSONObject.put("video_event", this.videoEvent);
        }
        jSONObject.put("ad_is_effect", this.adIsEffect);
        jSONObject.put("need_vps", this.needVps);
        // After parseFrom, adType is "" rather than null when "ad_type" is missing, because
        // optString returns "". The key is then written as an empty string.
        if (this.adType != null) {
            jSONObject.put("ad_type", this.adType);
        }
        jSONObject.put("video_playstarts_array", playStartArray.toString());
        AdInfo adInfo = this.adInfo;
        jSONObject.put("industry1", adInfo.industry1);
        jSONObject.put("industry2", adInfo.industry2);
        jSONObject.put("industry1_description", adInfo.industry1Description);
        jSONObject.put("industry2_description", adInfo.industry2Description);
        jSONObject.put("ad_id", adInfo.adId);
        jSONObject.put("dsp_id", adInfo.dspId);
        jSONObject.put("action_type", adInfo.actionType);
        jSONObject.put("ad_source", adInfo.adSource);
        jSONObject.put("ad_source_description", adInfo.adSourceDescription);
        jSONObject.put("dmp_id", adInfo.dmpId);
        return jSONObject;
    }

    @Override
    public void parseFrom(JSONObject jSONObject) {
        this.playType = jSONObject.optInt("play_type", 2);
        // optString gives "" for a missing key, which the TextUtils.isEmpty checks below treat as
        // no list.
        String showAdUrlsJson = jSONObject.optString("show_ad_url_array");
        String clickAdUrlsJson = jSONObject.optString("click_ad_url_array");
        String videoEvent = jSONObject.optString("video_event");
        String videoPlayStartsJson = jSONObject.optString("video_playstarts_array");
        this.adIsEffect = jSONObject.optInt("ad_is_effect");
        this.needVps = jSONObject.optInt("need_vps");
        this.adType = jSONObject.optString("ad_type");
        // Meta is created only when "meta" is a JSON object. Otherwise the field keeps its
        // previous value, which is null on a fresh instance.
        JSONObject metaJson = jSONObject.optJSONObject("meta");
        if (metaJson != null) {
            this.meta = new Meta();
            // The null fallback keeps absent sub-keys null instead of turning them into "".
            this.meta.metaInfo = metaJson.optString("meta", null);
            this.meta.countInfo = metaJson.optString("count", null);
            this.meta.positionInfo = metaJson.optString("position", null);
        }
        if (!TextUtils.isEmpty(showAdUrlsJson)) {
            // Malformed list text makes the JSONArray constructor throw before the loop runs, and
            // the catch leaves the list as it was. Entries are appended, so parsing twice into the
            // same object adds them again.
            try {
                JSONArray showUrlArray = new JSONArray(showAdUrlsJson);
                for (int i = 0; i < showUrlArray.length(); i++) {
                    // optString(i) turns non-string elements into text, so a number 5 in the array
                    // is stored as "5".
                    this.showAdUrls.add(showUrlArray.optString(i));
                }
            } catch (JSONException e) {
            }
        }
        if (!TextUtils.isEmpty(clickAdUrlsJson)) {
            try {
                JSONArray clickUrlArray = new JSONArray(clickAdUrlsJson);
                for (int i = 0; i < clickUrlArray.length(); i++) {
                    this.clickAdUrls.add(clickUrlArray.optString(i));
                }
            } catch (JSONException e2) {
            }
        }
        // An empty or missing "video_event" keeps videoEvent unchanged.
        if (!TextUtils.isEmpty(videoEvent)) {
            this.videoEvent = videoEvent;
        }
        if (!TextUtils.isEmpty(videoPlayStartsJson)) {
            try {
                JSONArray playStartArray = new JSONArray(videoPlayStartsJson);
                for (int i = 0; i < playStartArray.length(); i++) {
                    this.videoPlayStarts.add(playStartArray.optString(i));
                }
            } catch (JSONException e3) {
            }
        }
        // A fresh AdInfo replaces any earlier one on each call. Keys that are missing become "".
        AdInfo adInfo = new AdInfo();
        if (jSONObject != null) {
            adInfo.industry1 = jSONObject.optString("industry1");
            adInfo.industry2 = jSONObject.optString("industry2");
            adInfo.industry1Description = jSONObject.optString("industry1_description");
            adInfo.industry2Description = jSONObject.optString("industry2_description");
            adInfo.adId = jSONObject.optString("ad_id");
            adInfo.dspId = jSONObject.optString("dsp_id");
            adInfo.actionType = jSONObject.optString("action_type");
            adInfo.adSource = jSONObject.optString("ad_source");
            adInfo.adSourceDescription = jSONObject.optString("ad_source_description");
            adInfo.dmpId = jSONObject.optString("dmp_id");
        }
        this.adInfo = adInfo;
    }

    /**
     * Returns null when "ad_content" is missing or is not an object. Otherwise it returns a new,
     * parsed instance.
     */
    public static AdContent parseAdContent(JSONObject jSONObject) {
        JSONObject optJSONObject = jSONObject.optJSONObject("ad_content");
        if (optJSONObject == null) {
            return null;
        }
        AdContent adContent = new AdContent();
        adContent.parseFrom(optJSONObject);
        return adContent;
    }
}
