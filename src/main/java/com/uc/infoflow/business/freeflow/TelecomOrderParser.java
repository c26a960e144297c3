/*
 * Returns the status inside UserPackageListResp.user_package_list.user_package, or -1 if either
 * nested key is absent. A missing UserPackageListResp or any other JSONException also yields -1.
 */
package com.uc.infoflow.business.freeflow;

import com.uc.util.base.assistant.ExceptionHandler;

import org.json.JSONException;
import org.json.JSONObject;

public final class TelecomOrderParser {
    public static int parseOrderStatus(String str) {
        int i = -1;
        try {
            JSONObject obj = new JSONObject(str).getJSONObject("UserPackageListResp");
            if (obj.has("user_package_list")) {
                obj = obj.getJSONObject("user_package_list");
                if (obj.has("user_package")) {
                    i = obj.getJSONObject("user_package").getInt("status");
                }
            }
        } catch (JSONException jSONException) {
            ExceptionHandler.processFatalException(jSONException);
        }
        return i;
    }
}
