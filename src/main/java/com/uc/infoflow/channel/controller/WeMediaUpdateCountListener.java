/*
 * Handles the answer to a subscription update-count request. It parses the JSON body into an
 * ApiResult, takes update_cnt from the first data entry's info object, and when that count is
 * positive marks the WeMediaHandler as pending with changed data.
 */
package com.uc.infoflow.channel.controller;

import com.uc.application.infoflow.model.articlemodel.Response.ApiResult;
import com.uc.application.infoflow.model.network.api.ResponseListener;
import com.uc.application.infoflow.model.network.entity.ResponseError;
import com.uc.application.infoflow.model.network.response.ResponsePayload;

import org.json.JSONArray;
import org.json.JSONObject;

final class WeMediaUpdateCountListener implements ResponseListener {
    final WeMediaHandler mediaHandler;

    WeMediaUpdateCountListener(WeMediaHandler wemediaHandler) {
        mediaHandler = wemediaHandler;
    }

    /**
     * Failures are dropped, so the handler's flags stay as they were.
     */
    @Override
    public final void onErrorResponse(ResponseError error) {


    }

    @Override
    public final void onResponse(ResponsePayload response) {
        ApiResult respData;
        // A data field that is not a JSONObject throws ClassCastException here.
        JSONObject jobj = (JSONObject) response.data;
        // A response without a JSON body leaves the handler untouched.
        if (jobj == null) {
            return;
        }

        ApiResult result = new ApiResult();
        result.mStatusCode = jobj.optInt("status");
        result.message = jobj.optString("message");

        JSONArray array = jobj.optJSONArray("data");
        // Only the first element of data is read; a missing or empty array yields a result without
        // payload.
        if (array != null && array.length() > 0) {

            JSONObject currentInfo = null;
            // A first element that is not a JSON object is treated the same as no info.
            try {
                currentInfo = array.get(0) instanceof JSONObject ? (JSONObject) array
                        .get(0)
                        : null;
            } catch (Exception e) {
                // a missing first element is treated as no info
            }

            if (currentInfo != null) {
                result.payload = new ApiResult.Payload();

                // For example, data [{"type":1,"info":{"update_cnt":3}}] gives a payload with
                // count 3, which sets both flags below.
                result.payload.type = currentInfo.optInt("type");
                JSONObject infoObj = currentInfo.optJSONObject("info");
                if (infoObj != null) {
                    result.payload.extra = new ApiResult.Payload.Extra();
                    // optInt gives 0 when update_cnt is absent or not numeric, which counts as no
                    // updates.
                    result.payload.extra.count = infoObj.optInt("update_cnt");
                }
            }
        }

        respData = result;

        // A missing payload or info object counts as zero updates.
        int updateCount = respData.payload == null ? 0
                : respData.payload.extra == null ? 0
                : respData.payload.extra.count;

        // Only a positive update_cnt sets the flags; zero or negative counts never clear flags
        // already set.
        if (updateCount > 0) {
            // pending is set before setDataChanged runs.
            mediaHandler.pending = true;
            mediaHandler.setDataChanged(true);
        }


    }
}
