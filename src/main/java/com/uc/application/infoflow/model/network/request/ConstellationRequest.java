/*
 * POSTs a constellation name and a need_info flag to user/constellation. The URL carries only the
 * common parameters and the app version, while the name goes in the body. The body is a JSON
 * object, gzipped as UTF-8 and then passed to NetworkEnvironment.encrypt. Any exception while
 * building it makes the body null.
 */
package com.uc.application.infoflow.model.network.request;

import android.text.TextUtils;

import com.uc.application.infoflow.model.network.api.ApiParams;
import com.uc.application.infoflow.model.network.api.NetworkEnvironment;
import com.uc.application.infoflow.model.network.api.ResponseListener;
import com.uc.application.infoflow.model.network.base.NetworkConfig;
import com.uc.application.infoflow.model.network.framework.BaseRequest;

import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

public final class ConstellationRequest extends BaseRequest {
    private String name;
    private boolean needInfo = false;

    public static ConstellationRequest create(String name, boolean needInfo, ApiParams apiParams, ResponseListener listener) {
        return new ConstellationRequest(name, needInfo, apiParams, listener);
    }

    private ConstellationRequest(String name, boolean needInfo, ApiParams apiParams, ResponseListener listener) {
        super(listener, apiParams);
        this.name = name;
        this.needInfo = needInfo;
    }

    @Override
    public final boolean isRequestValid() {
        // A null or empty name makes the request invalid.
        return !TextUtils.isEmpty(this.name);
    }

    @Override
    public final String getRequestUrl() {
        StringBuilder stringBuilder = new StringBuilder(getHost());
        stringBuilder.append("user/constellation?").append(getCommonParams()).append("&uc_param_str=").append(NetworkConfig.NetworkConfigHolder.getInstance().getParameters().getAppVersion());
        return stringBuilder.toString();
    }

    @Override
    public final byte[] getHttpRequestBody() {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("name", this.name);
            jSONObject.put("need_info", this.needInfo);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            gZIPOutputStream.write(jSONObject.toString().getBytes("utf-8"));
            // The gzip stream is closed before toByteArray, so the trailer is written before the
            // bytes are taken.
            gZIPOutputStream.close();
            NetworkConfig.NetworkConfigHolder.getInstance().getParameters();
            return NetworkEnvironment.encrypt(byteArrayOutputStream.toByteArray());
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public final String getRequestMethod() {
        return "POST";
    }

    @Override
    protected final boolean matchesRequest(Object other) {
        // Any other constellation request matches, even one for a different name.
        return other != null && (other instanceof ConstellationRequest);
    }
}
