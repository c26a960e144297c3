/*
 * Parses the JSON reply to a follow action into an ActionResponse. parseFollowResult returns null
 * for a null or empty string. Any other input yields an object, and success stays false when the
 * JSON cannot be parsed or has no "data" object.
 */
package com.uc.infoflow.business.audios.model.network.bean.response;

import com.uc.infoflow.business.audios.model.network.bean.AudioNetConstDef;
import com.uc.util.base.string.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class ActionResponse implements AudioNetConstDef {
    public String followAlbum;
    public String lastFollowTime;
    public boolean success;

    public static ActionResponse parseFollowResult(String json) {
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        ActionResponse actionResponse = new ActionResponse();
        try {
            // A missing or non-object "data" makes getJSONObject throw, so control jumps to the
            // empty catch with success still false and both strings null.
            JSONObject jSONObject = new JSONObject(json).getJSONObject("data");
            if (jSONObject != null) {
                actionResponse.success = true;
                actionResponse.followAlbum = jSONObject.optString("follow_album");
                actionResponse.lastFollowTime = jSONObject.optString("last_follow_time");
                new StringBuilder("follow_album:").append(actionResponse.followAlbum).append(" last_follow_time:").append(actionResponse.lastFollowTime);
            } else {
                actionResponse.success = false;
            }
        } catch (JSONException e) {
        }
        return actionResponse;
    }
}
