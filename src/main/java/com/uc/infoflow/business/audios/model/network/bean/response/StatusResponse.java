/*
 * Parses the reply to an update call: success becomes true once a "data" object is present, and
 * empty input returns null.
 */
package com.uc.infoflow.business.audios.model.network.bean.response;

import com.uc.infoflow.business.audios.model.network.bean.AudioNetConstDef;
import com.uc.util.base.string.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class StatusResponse implements AudioNetConstDef {
    public String updatedAt;
    public boolean success;

    public static StatusResponse parseUpdateResult(String json) {
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        StatusResponse statusResponse = new StatusResponse();
        try {
            JSONObject jSONObject = new JSONObject(json);
            // Without "data", getJSONObject throws, leaving success false and updatedAt null.
            if (jSONObject.getJSONObject("data") != null) {
                statusResponse.success = true;
                // "updated_at" is read from the top-level object beside "data", not from inside
                // it.
                statusResponse.updatedAt = jSONObject.optString("updated_at");
            } else {
                statusResponse.success = false;
            }
        } catch (JSONException e) {
        }
        return statusResponse;
    }
}
