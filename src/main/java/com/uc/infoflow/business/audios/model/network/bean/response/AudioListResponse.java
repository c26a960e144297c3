/*
 * Parses an album-detail JSON reply into the album, its track list and a completeness flag, with
 * the same empty-input and not-found handling as the single-track parser. The steps run in order
 * and stop at the first thrown JSONException, so fields set before the failure are kept and later
 * ones keep their defaults.
 */
package com.uc.infoflow.business.audios.model.network.bean.response;

import com.uc.application.infoflow.model.util.JsonUtils;
import com.uc.infoflow.business.audios.model.network.bean.Audio;
import com.uc.infoflow.business.audios.model.network.bean.AudioNetConstDef;
import com.uc.infoflow.business.audios.model.network.bean.AudioTrackBean;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AudioListResponse implements AudioNetConstDef {
    public Audio album;
    public ArrayList tracks;
    public boolean isWhole;
    public boolean notFound;

    public static AudioListResponse parseAlbumDetail(String json) {
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        AudioListResponse audioListResponse = new AudioListResponse();
        try {
            JSONObject createJSONObject = JsonUtils.createJSONObject(json);
            // A missing "error" object is caught here, so parsing goes on to "data".
            try {
                long optLong = createJSONObject.getJSONObject("error").optLong("code");
                if (optLong == 40401 || optLong == 40402) {
                    audioListResponse.notFound = true;
                }
            } catch (JSONException e) {
            }
            // "data" is required; if it is absent, album, tracks and isWhole all stay unset.
            JSONObject jSONObject = createJSONObject.getJSONObject("data");
            audioListResponse.album = Audio.fromJson(jSONObject);
            JSONArray optJSONArray = jSONObject.optJSONArray("track_list");
            if (optJSONArray != null) {
                // The list is filled locally and assigned only after the loop, so one bad element
                // leaves tracks null rather than partial; with no "track_list" it also stays null.
                ArrayList arrayList = new ArrayList();
                for (int i = 0; i < optJSONArray.length(); i++) {
                    arrayList.add(AudioTrackBean.fromJson(optJSONArray.getJSONObject(i)));
                }
                audioListResponse.tracks = arrayList;
            }
            // Read last, so a missing "metadata" object keeps album and tracks but leaves isWhole
            // false.
            audioListResponse.isWhole = createJSONObject.getJSONObject("metadata").optBoolean("is_whole");
        } catch (JSONException e2) {
        }
        return audioListResponse;
    }
}
