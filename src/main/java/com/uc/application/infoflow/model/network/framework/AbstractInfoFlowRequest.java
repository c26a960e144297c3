package com.uc.application.infoflow.model.network.framework;

import android.text.TextUtils;

import com.uc.application.infoflow.model.network.api.ApiParams;
import com.uc.application.infoflow.model.network.api.NetworkEnvironment;
import com.uc.application.infoflow.model.network.api.ResponseListener;
import com.uc.application.infoflow.model.network.base.NetworkConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request to the feed server. The server answers a JSON object {"status": 0, "message": ..,
 * "data": ..}; a non-zero status or a body that is not JSON is reported as an error, otherwise the
 * whole object is handed to the listener as ResponsePayload.data.
 */
public abstract class AbstractInfoFlowRequest extends InfoFlowRequest {

    protected AbstractInfoFlowRequest(ResponseListener listener, ApiParams params) {
        super(listener, params);
    }

    protected AbstractInfoFlowRequest(ResponseListener listener) {
        this(listener, null);
    }

    private static NetworkEnvironment environment() {
        return NetworkConfig.NetworkConfigHolder.getInstance().getParameters();
    }

    /**
     * The master feed server; ApiParams.mHost overrides it.
     */
    protected String getHost() {
        if (this.mParams != null && !TextUtils.isEmpty(this.mParams.mHost)) {
            return this.mParams.mHost;
        }
        return environment().getServerUrl();
    }

    /**
     * The server that serves the given channel.
     */
    protected String getChannelHost(long channelId) {
        String host = environment().getServerName(channelId);
        return TextUtils.isEmpty(host) ? getHost() : host;
    }

    protected String getAppParam() {
        return "app=" + environment().getAppKey();
    }

    protected String getCommonParams() {
        return getAppParam();
    }

    protected boolean allowsCache() {
        return true;
    }

    @Override
    protected Object parseBody(String body) throws ResponseException {
        JSONObject result = parseResponse(body);
        if (result == null) {
            return null;
        }
        int status = result.optInt("status", 0);
        if (status != 0) {
            throw new ResponseException(status, result.optString("message"));
        }
        return result;
    }

    protected JSONObject parseResponse(String response) throws ResponseException {
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        try {
            return new JSONObject(response);
        } catch (JSONException e) {
            throw new ResponseException(InfoFlowNetConstDef.ERROR_PARSE, String.valueOf(e));
        }
    }
}
