/*
 * Builds the POST that registers a user id with the feed server. create stores the uid, and
 * isRequestValid rejects an empty one. getRequestUrl points at user/register with the app
 * parameters. getHttpRequestBody encrypts a one-field JSON object holding the uid.
 */
package com.uc.application.infoflow.model.network.request;

import android.text.TextUtils;

import com.uc.application.infoflow.model.network.api.ApiParams;
import com.uc.application.infoflow.model.network.api.NetworkEnvironment;
import com.uc.application.infoflow.model.network.api.ResponseListener;
import com.uc.application.infoflow.model.network.base.NetworkConfig;
import com.uc.application.infoflow.model.network.framework.AbstractInfoFlowRequest;

/**
 * Ties the signed-in account to this device on the feed server: POST {host}user/register with the
 * encrypted body {"uid"}.
 */
public final class UcRegisterRequest extends AbstractInfoFlowRequest {
    /**
     * Set once by create and read by the validity check, the body and the sameness check.
     */
    private String uid;

    private UcRegisterRequest(ApiParams apiParams, ResponseListener listener) {
        super(listener, apiParams);
    }

    public static UcRegisterRequest create(String uid, ApiParams apiParams, ResponseListener listener) {
        UcRegisterRequest request = new UcRegisterRequest(apiParams, listener);
        request.uid = uid;
        return request;
    }

    @Override
    public final boolean isRequestValid() {
        return !TextUtils.isEmpty(this.uid);
    }

    @Override
    public final String getRequestUrl() {
        StringBuilder builder = new StringBuilder(getHost());
        builder.append("user/register?").append(getAppParam()).append("&uc_param_str=").append(NetworkConfig.NetworkConfigHolder.getInstance().getParameters().getAppVersion());
        return builder.toString();
    }

    @Override
    public final String getRequestMethod() {
        return "POST";
    }

    @Override
    public final byte[] getHttpRequestBody() {
        // JSONObject.quote wraps and escapes the uid, so uid 123 gives {"uid":"123"} before
        // encryption. String.getBytes uses the default charset, which is UTF-8 on Android.
        return NetworkEnvironment.encrypt(("{\"uid\":" + org.json.JSONObject.quote(this.uid) + "}").getBytes());
    }

    @Override
    protected final boolean isSameRequest(Object obj) {
        // Two registrations count as the same only for equal uids; TextUtils.equals treats two
        // nulls as equal.
        return obj instanceof UcRegisterRequest && TextUtils.equals(this.uid, ((UcRegisterRequest) obj).uid);
    }
}
