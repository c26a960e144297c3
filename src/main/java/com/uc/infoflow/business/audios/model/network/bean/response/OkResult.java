/*
 * Reports success only when the top-level "message" string equals "ok" in any letter case, for
 * example "OK". Empty input returns null, and unparsable JSON returns an object with success
 * false.
 */
package com.uc.infoflow.business.audios.model.network.bean.response;

import com.uc.infoflow.business.audios.model.network.bean.AudioNetConstDef;
import com.uc.util.base.string.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class OkResult implements AudioNetConstDef {
    public boolean success;

    public static OkResult parseOkResult(String json) {
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        OkResult okResult = new OkResult();
        try {
            // optString gives an empty string for a missing key, and that fails the check.
            String optString = new JSONObject(json).optString("message");
            if (optString != null && optString.equalsIgnoreCase("ok")) {
                okResult.success = true;
            }
        } catch (JSONException e) {
        }
        return okResult;
    }
}
