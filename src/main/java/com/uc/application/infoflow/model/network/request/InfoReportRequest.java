/*
 * POSTs a list of DislikeInfo reports to a full URL supplied by the caller. The body is a JSON
 * object {"infos":[{type, code, msg}]}. Its bytes are encrypted with NetworkEnvironment.encrypt
 * without gzip compression. The request has no listener and no ApiParams. parseResult hands the
 * response to ResultParser.parse, while parseResponse returns null.
 */
package com.uc.application.infoflow.model.network.request;

import android.text.TextUtils;

import com.uc.application.infoflow.model.bean.channelarticles.DislikeInfo;
import com.uc.application.infoflow.model.network.api.NetworkEnvironment;
import com.uc.application.infoflow.model.network.base.NetworkConfig;
import com.uc.application.infoflow.model.network.entity.ParseResult;
import com.uc.application.infoflow.model.network.framework.BaseSimpleRequest;
import com.uc.application.infoflow.model.util.ResultParser;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class InfoReportRequest extends BaseSimpleRequest {
    private List infos;
    /**
     * This is the complete URL and is sent unchanged.
     */
    private String mHost;

    public static InfoReportRequest create(List infos, String host) {
        InfoReportRequest infoReportRequest = new InfoReportRequest();
        infoReportRequest.infos = infos;
        infoReportRequest.mHost = host;
        return infoReportRequest;
    }

    private InfoReportRequest() {
        // Passing a null listener and null params means no response callback.
        super(null, null);
    }

    @Override
    protected final JSONObject parseResponse(String response) {
        return null;
    }

    @Override
    protected final boolean matchesRequest(Object other) {
        if (other instanceof InfoReportRequest) {
            InfoReportRequest infoReportRequest = (InfoReportRequest) other;
            // Two reports match when both lists are null or the lists are equal element by
            // element.
            return this.infos == null ? infoReportRequest.infos == null : this.infos.equals(infoReportRequest.infos);
        } else {
            return false;
        }
    }

    @Override
    public final boolean isRequestValid() {
        // Only a non-empty host makes the request valid; the list is not checked here.
        return !TextUtils.isEmpty(this.mHost);
    }

    @Override
    public final String getRequestUrl() {
        return this.mHost;
    }

    @Override
    public final String getRequestMethod() {
        return "POST";
    }

    @Override
    public final byte[] getHttpRequestBody() {
        // A null or empty list produces no body.
        if (this.infos == null || this.infos.isEmpty()) {
            return null;
        }
        try {
            JSONArray jSONArray = new JSONArray();
            for (DislikeInfo dislikeInfo : (List<DislikeInfo>) this.infos) {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("type", dislikeInfo.mType);
                // The code is sent as a string, so 3 becomes "3".
                jSONObject.put("code", String.valueOf(dislikeInfo.mCode));
                jSONObject.put("msg", dislikeInfo.msg);
                jSONArray.put(jSONObject);
            }
            JSONObject body = new JSONObject();
            body.put("infos", jSONArray);
            if (TextUtils.isEmpty(body.toString())) {
                return null;
            }
            try {
                NetworkConfig.NetworkConfigHolder.getInstance().getParameters();
                // getBytes() uses the default charset, which is UTF-8 on Android.
                return NetworkEnvironment.encrypt(body.toString().getBytes());
            } catch (Exception e) {
                return null;
            }
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    protected final ParseResult parseResult(String response) {
        return ResultParser.parse(response);
    }
}
