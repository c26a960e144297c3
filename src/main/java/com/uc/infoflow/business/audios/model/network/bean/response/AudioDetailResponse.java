/*
 * Turns a track-detail JSON reply into one AudioTrackBean plus a not-found flag. Empty input
 * yields null; for other input, any part that fails to parse leaves its field at the default.
 */
package com.uc.infoflow.business.audios.model.network.bean.response;

import com.uc.application.infoflow.model.util.JsonUtils;
import com.uc.infoflow.business.audios.model.network.bean.AudioNetConstDef;
import com.uc.infoflow.business.audios.model.network.bean.AudioTrackBean;
import com.uc.util.base.string.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class AudioDetailResponse implements AudioNetConstDef {
    public AudioTrackBean track;
    public boolean notFound;

    public static AudioDetailResponse parseTrackDetail(String json) {
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        AudioDetailResponse audioDetailResponse = new AudioDetailResponse();
        try {
            JSONObject createJSONObject = JsonUtils.createJSONObject(json);
            try {
                // The inner try stops a missing "error" object from aborting the parse, so "data"
                // is still read; either of the two codes below sets notFound.
                long optLong = createJSONObject.getJSONObject("error").optLong("code");
                if (optLong == 40401 || optLong == 40402) {
                    audioDetailResponse.notFound = true;
                }
            } catch (JSONException e) {
            }
            // Without a "data" object, track stays null while notFound may already be true.
            audioDetailResponse.track = AudioTrackBean.fromJson(createJSONObject.getJSONObject("data"));
        } catch (JSONException e2) {
        }
        return audioDetailResponse;
    }
}
