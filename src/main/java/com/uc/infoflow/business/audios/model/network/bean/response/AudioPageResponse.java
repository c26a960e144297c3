/*
 * Parses a page of tracks into a list plus completeness and not-found flags; here "data" is a JSON
 * array of track objects. Empty input gives null, and a parse failure leaves later fields at their
 * defaults.
 */
package com.uc.infoflow.business.audios.model.network.bean.response;

import com.uc.application.infoflow.model.util.JsonUtils;
import com.uc.infoflow.business.audios.model.network.bean.AudioNetConstDef;
import com.uc.infoflow.business.audios.model.network.bean.AudioTrackBean;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AudioPageResponse implements AudioNetConstDef {
    public ArrayList tracks;
    public boolean isWhole;
    public boolean notFound;

    public static AudioPageResponse parseTrackList(String json) {
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        AudioPageResponse audioPageResponse = new AudioPageResponse();
        try {
            JSONObject createJSONObject = JsonUtils.createJSONObject(json);
            try {
                long optLong = createJSONObject.getJSONObject("error").optLong("code");
                if (optLong == 40401 || optLong == 40402) {
                    audioPageResponse.notFound = true;
                }
            } catch (JSONException e) {
            }
            // A missing "data" array throws, which skips both the track list and isWhole.
            JSONArray jSONArray = createJSONObject.getJSONArray("data");
            if (jSONArray != null) {
                // Assigned only after the loop, so a non-object element leaves tracks null.
                ArrayList arrayList = new ArrayList();
                for (int i = 0; i < jSONArray.length(); i++) {
                    arrayList.add(AudioTrackBean.fromJson(jSONArray.getJSONObject(i)));
                }
                audioPageResponse.tracks = arrayList;
            }
            // is_whole is read as an integer here: 1 gives true, while 0, any other number or a
            // missing key (optInt returns 0) gives false.
            audioPageResponse.isWhole = createJSONObject.getJSONObject("metadata").optInt("is_whole") == 1;
        } catch (JSONException e2) {
        }
        return audioPageResponse;
    }
}
