/*
 * Dislike reason attached to an article, read from and written to JSON as type, code, message and
 * a review flag. parseDislikeInfos turns a card's "dislike_infos" array into a list, parsing each
 * object entry with parseFrom.
 */
package com.uc.application.infoflow.model.bean.channelarticles;

import com.uc.application.infoflow.model.articlemodel.parser.IJSONSerializable;
import com.uc.application.infoflow.model.util.InfoFlowJsonConstDef;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DislikeInfo implements IJSONSerializable, InfoFlowJsonConstDef {
    /**
     * Package-private; set by parseFrom and written by serializeTo.
     */
    boolean withReview;
    public boolean flagged;
    public int mCode;
    public String extraInfo;
    public String msg;
    public int mType;

    public DislikeInfo() {
    }

    public DislikeInfo(int code, String msg) {
        this(2, code, msg, "");
    }

    public DislikeInfo(int type, int code, String msg, String extraInfo) {
        this.mType = 2;
        this.mCode = code;
        this.msg = msg;
        this.extraInfo = extraInfo;
    }

    @Override
    public JSONObject serializeTo() throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("type", this.mType);
        jSONObject.put("code", this.mCode);
        jSONObject.put("msg", this.msg);
        jSONObject.put("with_review", this.withReview);
        return jSONObject;
    }

    @Override
    public void parseFrom(JSONObject jSONObject) {
        // A null object leaves every field unchanged.
        if (jSONObject != null) {
            this.mType = jSONObject.optInt("type");
            this.mCode = jSONObject.optInt("code");
            this.msg = jSONObject.optString("msg");
            // Accepts a boolean or a number: "with_review" of true or 1 gives true, while 0 or a
            // missing key gives false.
            this.withReview = jSONObject.optBoolean("with_review") || jSONObject.optInt("with_review") != 0;
        }
    }

    /**
     * Returns an empty list, never null, when the key is missing or the array is empty. Non-object
     * entries are skipped, so an array holding one object and one string yields one item.
     */
    public static List parseDislikeInfos(JSONObject jSONObject) {
        JSONArray optJSONArray = jSONObject.optJSONArray("dislike_infos");
        List arrayList = new ArrayList();
        if (optJSONArray != null && optJSONArray.length() > 0) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                DislikeInfo dislikeInfo = new DislikeInfo();
                JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                if (optJSONObject != null) {
                    dislikeInfo.parseFrom(optJSONObject);
                    arrayList.add(dislikeInfo);
                }
            }
        }
        return arrayList;
    }
}
