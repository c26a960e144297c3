/*
 * Parses the reply to a create call. success is true only when the JSON has a "data" object, and
 * its "created_at" and "updated_at" strings are copied out; empty input returns null.
 */
package com.uc.infoflow.business.audios.model.network.bean.response;

import com.uc.infoflow.business.audios.model.network.bean.AudioNetConstDef;
import com.uc.util.base.string.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class CreateResult implements AudioNetConstDef {
    public String createdAt;
    public String updatedAt;
    public boolean success;

    public static CreateResult parseCreateResult(String json) {
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        CreateResult createResult = new CreateResult();
        try {
            // Missing "data" or malformed JSON throws into the empty catch, so success stays false
            // and both timestamps stay null.
            JSONObject jSONObject = new JSONObject(json).getJSONObject("data");
            if (jSONObject != null) {
                createResult.success = true;
                createResult.createdAt = jSONObject.optString("created_at");
                createResult.updatedAt = jSONObject.optString("updated_at");
            } else {
                createResult.success = false;
            }
        } catch (JSONException e) {
        }
        return createResult;
    }
}
