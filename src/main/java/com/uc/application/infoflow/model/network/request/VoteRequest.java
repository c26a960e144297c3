/*
 * Sends a vote on one article field as a POST. The body is a JSON object with aid and field,
 * gzipped and then passed through NetworkEnvironment.encrypt. The request has no listener, always
 * counts as valid, and treats any two vote requests as the same. The URL carries only the app
 * parameter and client parameters from the shared ModelAdapter config.
 */
package com.uc.application.infoflow.model.network.request;

import android.text.TextUtils;

import com.uc.application.infoflow.model.adapter.client.ModelAdapter;
import com.uc.application.infoflow.model.network.api.NetworkEnvironment;
import com.uc.application.infoflow.model.network.base.NetworkConfig;
import com.uc.application.infoflow.model.network.framework.AbstractInfoFlowRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public final class VoteRequest extends AbstractInfoFlowRequest {
    private String articleId;
    private String fieldName;

    private VoteRequest() {
        super(null);
    }

    public static VoteRequest create(String articleId, String fieldName) {
        VoteRequest voteRequest = new VoteRequest();
        voteRequest.articleId = articleId;
        voteRequest.fieldName = fieldName;
        return voteRequest;
    }

    @Override
    public final boolean isRequestValid() {
        return true;
    }

    @Override
    public final String getRequestUrl() {
        StringBuilder builder = new StringBuilder(getHost());
        builder.append("cmt/qiqu_vote?").append(getAppParam()).append("&uc_param_str=").append(ModelAdapter.getInstance().config.ucParamStr);
        return builder.toString();
    }

    @Override
    public final byte[] getHttpRequestBody() {
        try {
            JSONObject jSONObject = new JSONObject();
            // org.json's put with a null value removes the key, so a null articleId or fieldName
            // is left out of the body.
            jSONObject.put("aid", this.articleId);
            jSONObject.put("field", this.fieldName);
            String body = jSONObject.toString();
            if (TextUtils.isEmpty(body)) {
                return null;
            }
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            try {
                // For article "a" and field "f" the text compressed here is
                // {"aid":"a","field":"f"}, encoded as UTF-8.
                GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(byteArrayOutputStream);
                gZIPOutputStream.write(body.getBytes("utf-8"));
                // Closing before toByteArray writes the gzip trailer into the buffer; reading
                // earlier would give an incomplete stream.
                gZIPOutputStream.close();
                NetworkConfig.NetworkConfigHolder.getInstance().getParameters();
                return NetworkEnvironment.encrypt(byteArrayOutputStream.toByteArray());
            } catch (IOException e) {
                // A compression failure returns null, the same result as a JSON error, so callers
                // see no body in either case.
                return null;
            }
        } catch (JSONException e2) {
            return null;
        }
    }

    @Override
    public final String getRequestMethod() {
        return "POST";
    }

    @Override
    protected final boolean isSameRequest(Object obj) {
        return obj instanceof VoteRequest;
    }
}
