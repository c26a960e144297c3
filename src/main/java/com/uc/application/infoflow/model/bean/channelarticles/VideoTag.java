/*
 * Video tag with a URL, real and alias tag text, and a style, stored as JSON under the same four
 * keys. parseVideoTags reads the "video_tags" array of a card.
 */
package com.uc.application.infoflow.model.bean.channelarticles;

import com.uc.application.infoflow.model.articlemodel.parser.IJSONSerializable;
import com.uc.application.infoflow.model.util.InfoFlowJsonConstDef;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoTag implements IJSONSerializable, InfoFlowJsonConstDef {
    public String aliasTag;
    public String realTag;
    public String style;
    public String url;

    @Override
    public JSONObject serializeTo() throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("url", this.url);
        jSONObject.put("real_tag", this.realTag);
        jSONObject.put("style", this.style);
        jSONObject.put("alias_tag", this.aliasTag);
        return jSONObject;
    }

    @Override
    public void parseFrom(JSONObject jSONObject) {
        // Missing keys become "" through optString; the object itself must not be null.
        this.url = jSONObject.optString("url");
        this.realTag = jSONObject.optString("real_tag");
        this.style = jSONObject.optString("style");
        this.aliasTag = jSONObject.optString("alias_tag");
    }

    /**
     * Returns null when the array is missing or empty, unlike DislikeInfo's empty list. Non-object
     * entries are skipped, so an array of only non-objects gives an empty, non-null list.
     */
    public static List parseVideoTags(JSONObject jSONObject) {
        JSONArray optJSONArray = jSONObject.optJSONArray("video_tags");
        if (optJSONArray == null || optJSONArray.length() <= 0) {
            return null;
        }
        List arrayList = new ArrayList();
        for (int i = 0; i < optJSONArray.length(); i++) {
            JSONObject optJSONObject = optJSONArray.optJSONObject(i);
            if (optJSONObject != null) {
                VideoTag videoTag = new VideoTag();
                videoTag.parseFrom(optJSONObject);
                arrayList.add(videoTag);
            }
        }
        return arrayList;
    }
}
