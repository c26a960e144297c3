package com.uc.application.infoflow.model.bean.channelarticles;

import android.text.TextUtils;

import com.uc.application.infoflow.model.articlemodel.parser.IJSONSerializable;
import com.uc.application.infoflow.model.util.InfoFlowJsonConstDef;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ad payload. The URL lists are stored as JSON array text inside string fields rather than as
 * nested JSON arrays.
 */
public class AdContent implements IJSONSerializable, InfoFlowJsonConstDef {
    private int adIsEffect;
    private String adType;
    private String videoEvent;
    private int needVps;
    public List clickAdUrls = new ArrayList();
    public List showAdUrls = new ArrayList();
    private List videoPlayStarts = new ArrayList();
    /**
     * Default 2 matches the fallback parseFrom uses when play_type is absent. serializeTo does not
     * write this field.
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

    /**
     * Lists become strings: showAdUrls ["a","b"] is written as "show_ad_url_array":
     * "[\"a\",\"b\"]". video_event and ad_type are omitted when null. Requires adInfo to be set,
     * which parseFrom always does.
     */
    @Override
    public JSONObject serializeTo() throws JSONException {
        JSONObject jSONObject = new JSONObject();
        JSONArray jSONArray = new JSONArray();
        JSONArray jSONArray2 = new JSONArray();
        JSONArray jSONArray3 = new JSONArray();
        for (int i = 0; i < this.showAdUrls.size(); i++) {
            jSONArray.put(i, this.showAdUrls.get(i));
        }
        for (int i2 = 0; i2 < this.clickAdUrls.size(); i2++) {
            jSONArray2.put(i2, this.clickAdUrls.get(i2));
        }
        for (int i3 = 0; i3 < this.videoPlayStarts.size(); i3++) {
            jSONArray3.put(i3, this.videoPlayStarts.get(i3));
        }
        jSONObject.put("show_ad_url_array", jSONArray.toString());
        jSONObject.put("click_ad_url_array", jSONArray2.toString());
        if (this.videoEvent != null) {
            jSONObject.put("video_event", this.videoEvent);
        }
        jSONObject.put("ad_is_effect", this.adIsEffect);
        jSONObject.put("need_vps", this.needVps);
        if (this.adType != null) {
            jSONObject.put("ad_type", this.adType);
        }
        jSONObject.put("video_playstarts_array", jSONArray3.toString());
        AdInfo adInfo2 = this.adInfo;
        jSONObject.put("industry1", adInfo2.industry1);
        jSONObject.put("industry2", adInfo2.industry2);
        jSONObject.put("industry1_description", adInfo2.industry1Description);
        jSONObject.put("industry2_description", adInfo2.industry2Description);
        jSONObject.put("ad_id", adInfo2.adId);
        jSONObject.put("dsp_id", adInfo2.dspId);
        jSONObject.put("action_type", adInfo2.actionType);
        jSONObject.put("ad_source", adInfo2.adSource);
        jSONObject.put("ad_source_description", adInfo2.adSourceDescription);
        jSONObject.put("dmp_id", adInfo2.dmpId);
        return jSONObject;
    }

    @Override
    public void parseFrom(JSONObject jSONObject) {
        this.playType = jSONObject.optInt("play_type", 2);
        String optString4 = jSONObject.optString("show_ad_url_array");
        String optString5 = jSONObject.optString("click_ad_url_array");
        String optString6 = jSONObject.optString("video_event");
        String optString7 = jSONObject.optString("video_playstarts_array");
        this.adIsEffect = jSONObject.optInt("ad_is_effect");
        this.needVps = jSONObject.optInt("need_vps");
        this.adType = jSONObject.optString("ad_type");
        JSONObject metaJson = jSONObject.optJSONObject("meta");
        if (metaJson != null) {
            this.meta = new Meta();
            this.meta.metaInfo = metaJson.optString("meta", null);
            this.meta.countInfo = metaJson.optString("count", null);
            this.meta.positionInfo = metaJson.optString("position", null);
        }
        if (!TextUtils.isEmpty(optString4)) {
            try {
                JSONArray jSONArray = new JSONArray(optString4);
                for (int i = 0; i < jSONArray.length(); i++) {
                    this.showAdUrls.add(jSONArray.optString(i));
                }
            } catch (JSONException e) {
            }
        }
        if (!TextUtils.isEmpty(optString5)) {
            try {
                JSONArray jSONArray2 = new JSONArray(optString5);
                for (int i2 = 0; i2 < jSONArray2.length(); i2++) {
                    this.clickAdUrls.add(jSONArray2.optString(i2));
                }
            } catch (JSONException e2) {
            }
        }
        if (!TextUtils.isEmpty(optString6)) {
            this.videoEvent = optString6;
        }
        if (!TextUtils.isEmpty(optString7)) {
            try {
                JSONArray jSONArray3 = new JSONArray(optString7);
                for (int i3 = 0; i3 < jSONArray3.length(); i3++) {
                    this.videoPlayStarts.add(jSONArray3.optString(i3));
                }
            } catch (JSONException e3) {
            }
        }
        AdInfo adInfo2 = new AdInfo();
        if (jSONObject != null) {
            AdInfo adInfo3 = adInfo2;
            adInfo3.industry1 = jSONObject.optString("industry1");
            adInfo3.industry2 = jSONObject.optString("industry2");
            adInfo3.industry1Description = jSONObject.optString("industry1_description");
            adInfo3.industry2Description = jSONObject.optString("industry2_description");
            adInfo3.adId = jSONObject.optString("ad_id");
            adInfo3.dspId = jSONObject.optString("dsp_id");
            adInfo3.actionType = jSONObject.optString("action_type");
            adInfo3.adSource = jSONObject.optString("ad_source");
            adInfo3.adSourceDescription = jSONObject.optString("ad_source_description");
            adInfo3.dmpId = jSONObject.optString("dmp_id");
        }
        this.adInfo = adInfo2;
    }

    /**
     * Returns null when there is no ad_content object.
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
