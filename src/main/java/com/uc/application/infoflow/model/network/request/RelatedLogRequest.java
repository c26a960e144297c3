/*
 * Posts a batch of related-article log ids as a compressed body. create stores the id list and,
 * when a config is given, its payload as mData. getRequestUrl returns a fixed path with app and
 * version parameters. getHttpRequestBody builds an array of quoted ids, gzips its UTF-8 bytes and
 * passes them through NetworkEnvironment.encrypt. Every RelatedLogRequest counts as the same
 * request, and parseResponse returns null for any response.
 */
package com.uc.application.infoflow.model.network.request;

import com.uc.application.infoflow.model.network.api.ApiParams;
import com.uc.application.infoflow.model.network.api.NetworkEnvironment;
import com.uc.application.infoflow.model.network.api.ResponseListener;
import com.uc.application.infoflow.model.network.base.NetworkConfig;
import com.uc.application.infoflow.model.network.framework.AbstractInfoFlowRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

public final class RelatedLogRequest extends AbstractInfoFlowRequest {
    /**
     * This list is set only in create. Its entries are cast to String while the body is built.
     */
    private List logIds;

    private RelatedLogRequest(ResponseListener listener, ApiParams requestConfig) {
        super(listener, requestConfig);
    }

    public static RelatedLogRequest create(List list, ApiParams requestConfig, ResponseListener listener) {
        RelatedLogRequest relatedLogRequest = new RelatedLogRequest(null, requestConfig);
        relatedLogRequest.logIds = list;
        if (requestConfig != null) {
            relatedLogRequest.mData = requestConfig.payload;
        }
        return relatedLogRequest;
    }

    @Override
    public final boolean isRequestValid() {
        // Only emptiness is checked here; the body builder separately treats null or empty as no
        // body.
        return !this.logIds.isEmpty();
    }

    @Override
    public final String getRequestUrl() {
        StringBuilder builder = new StringBuilder(getHost());
        builder.append("article/related/log").append("?").append(getAppParam()).append("&uc_param_str=").append(NetworkConfig.NetworkConfigHolder.getInstance().getParameters().getAppVersion());
        return builder.toString();
    }

    @Override
    public final byte[] getHttpRequestBody() {
        byte[] body = null;
        // A null or empty list skips all building and leaves body null.
        if (!(this.logIds == null || this.logIds.size() <= 0)) {
            StringBuilder builder = new StringBuilder();
            builder.append("[");
            for (int i = 0; i < this.logIds.size(); i++) {
                String logId = (String) this.logIds.get(i);
                builder.append("\"");
                builder.append(logId);
                builder.append("\"");
                // A comma goes between entries but not after the last, so ids x and y give
                // ["x","y"].
                if (i != this.logIds.size() - 1) {
                    builder.append(",");
                }
            }
            builder.append("]");
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            try {
                GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(byteArrayOutputStream);
                gZIPOutputStream.write(builder.toString().getBytes("utf-8"));
                // The stream is closed before the buffer is read so the gzip trailer is written
                // into it; reading earlier would give incomplete gzip data.
                gZIPOutputStream.close();
                NetworkConfig.NetworkConfigHolder.getInstance().getParameters();
                // The compressed bytes, not the plain JSON text, are what reach encrypt.
                body = NetworkEnvironment.encrypt(byteArrayOutputStream.toByteArray());
            } catch (IOException e) {
            }
        }
        // An IOException during compression also leaves body null, the same result as an empty
        // list.
        return body;
    }

    @Override
    public final String getRequestMethod() {
        return "POST";
    }

    @Override
    protected final boolean isSameRequest(Object obj) {
        return obj instanceof RelatedLogRequest;
    }

    @Override
    protected final JSONObject parseResponse(String response) {
        return null;
    }
}
