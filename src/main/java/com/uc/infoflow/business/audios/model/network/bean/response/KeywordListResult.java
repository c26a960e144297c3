/*
 * Turns a JSON reply whose "data" array holds keyword objects into a list of HotwordItem, one per
 * element in array order; empty input returns null.
 */
package com.uc.infoflow.business.audios.model.network.bean.response;

import com.uc.application.infoflow.model.util.JsonUtils;
import com.uc.infoflow.business.audios.model.network.bean.AudioNetConstDef;
import com.uc.infoflow.business.search.hotword.HotwordItem;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public final class KeywordListResult implements AudioNetConstDef {
    public List keywords;

    public static KeywordListResult parseKeywords(String json) {
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        KeywordListResult keywordListResult = new KeywordListResult();
        try {
            JSONArray jSONArray = JsonUtils.createJSONObject(json).getJSONArray("data");
            if (jSONArray != null) {
                ArrayList arrayList = new ArrayList();
                for (int i = 0; i < jSONArray.length(); i++) {
                    // An element without "keyword" still adds an item, built from the empty string
                    // that optString returns.
                    arrayList.add(new HotwordItem(jSONArray.getJSONObject(i).optString("keyword")));
                }
                // Only a fully parsed array is assigned; any failure leaves keywords null.
                keywordListResult.keywords = arrayList;
            }
        } catch (JSONException e) {
        }
        return keywordListResult;
    }
}
