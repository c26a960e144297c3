/*
 * POSTs a batch of client log events. The host comes from the ApiParams host when that is
 * non-empty, and from getHost() otherwise. The URL adds the common parameters, the app version and
 * the ApiParams object parameters. The body is a JSON object holding a logs array plus req_id and
 * feed_req_id read from the same ApiParams; it is gzipped as UTF-8 and then passed to
 * NetworkEnvironment.encrypt. requiresAuth becomes true when any event has action 6.
 */
package com.uc.application.infoflow.model.network.request;

import android.text.TextUtils;

import com.uc.application.infoflow.model.bean.LogEvent;
import com.uc.application.infoflow.model.network.api.ApiParams;
import com.uc.application.infoflow.model.network.api.NetworkEnvironment;
import com.uc.application.infoflow.model.network.api.ResponseListener;
import com.uc.application.infoflow.model.network.base.NetworkConfig;
import com.uc.application.infoflow.model.network.framework.BaseRequest;
import com.uc.application.infoflow.model.network.NetworkUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ClientEventRequest extends BaseRequest {
    /**
     * This holds the same ApiParams given to super, and is read here for the host, the query
     * parameters and the two request ids.
     */
    private ApiParams config = null;
    /**
     * A raw list of LogEvent items; each loop casts it.
     */
    private List logs;

    public static ClientEventRequest create(List logs, ApiParams apiParams, ResponseListener listener) {
        ClientEventRequest clientEventRequest = new ClientEventRequest(listener, apiParams);
        clientEventRequest.logs = logs;
        return clientEventRequest;
    }

    private ClientEventRequest(ResponseListener listener, ApiParams apiParams) {
        super(listener, apiParams);
        this.config = apiParams;
    }

    @Override
    public final boolean matchesRequest(Object other) {
        if (!(other instanceof ClientEventRequest)) {
            return false;
        }
        ClientEventRequest clientEventRequest = (ClientEventRequest) other;
        // Two requests match when both log lists are null, or when List.equals holds, meaning the
        // same events in the same order.
        return this.logs == null ? clientEventRequest.logs == null : this.logs.equals(clientEventRequest.logs);
    }

    @Override
    public final boolean isRequestValid() {
        return true;
    }

    @Override
    public final String getRequestUrl() {
        String host;
        if (this.config == null) {
            host = "";
        } else {
            host = this.config.mHost;
        }
        if (TextUtils.isEmpty(host)) {
            host = getHost();
        }
        StringBuilder stringBuilder = new StringBuilder(host);
        stringBuilder.append("client_event?").append(getCommonParams()).append("&uc_param_str=").append(NetworkConfig.NetworkConfigHolder.getInstance().getParameters().getAppVersion());
        stringBuilder.append(NetworkUtils.buildQueryString(this.config.getObjectParams()));
        return stringBuilder.toString();
    }

    @Override
    public final String getRequestMethod() {
        return "POST";
    }

    @Override
    public final byte[] getHttpRequestBody() {
        // A null or empty log list produces no body at all.
        if (this.logs == null || this.logs.size() <= 0) {
            return null;
        }
        try {
            JSONArray jSONArray = new JSONArray();
            for (LogEvent logEvent : (List<LogEvent>) this.logs) {
                JSONObject jSONObject = new JSONObject();
                // putOpt skips a key whose value is null, so missing event fields are left out
                // rather than sent as null.
                jSONObject.putOpt("ac", logEvent.action);
                jSONObject.putOpt("tm", logEvent.time);
                jSONObject.putOpt("aid", logEvent.articleId);
                jSONObject.putOpt("recoid", logEvent.recoId);
                jSONObject.putOpt("duration", logEvent.duration);
                jSONObject.putOpt("sub_aid", logEvent.subArticleId);
                // dl_type is added only for action codes 14 and 12.
                if (logEvent.action == 14 || logEvent.action == 12) {
                    jSONObject.putOpt("dl_type", logEvent.downloadType);
                }
                // Negative item types are left out.
                if (logEvent.itemType >= 0) {
                    jSONObject.putOpt("item_type", logEvent.itemType);
                }
                // When contentJson is set, its string form is used, and the plain content field is
                // ignored.
                if (logEvent.contentJson != null) {
                    jSONObject.putOpt("content", logEvent.contentJson.toString());
                } else {
                    jSONObject.putOpt("content", logEvent.content);
                }
                jSONObject.putOpt("cid", logEvent.channelId);
                jSONArray.put(jSONObject);
            }
            JSONObject body = new JSONObject();
            body.put("logs", jSONArray);
            // Missing ids are sent as empty strings.
            body.put("req_id", this.config.getParam("req_id", ""));
            body.put("feed_req_id", this.config.getParam("feed_req_id", ""));
            String bodyText = body.toString();
            if (TextUtils.isEmpty(bodyText)) {
                return null;
            }
            // The body is gzipped, then encrypted
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            try {
                GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(byteArrayOutputStream);
                gZIPOutputStream.write(bodyText.getBytes("utf-8"));
                // Closing the gzip stream writes the gzip trailer; reading the bytes before this
                // call would give an incomplete stream.
                gZIPOutputStream.close();
                NetworkConfig.NetworkConfigHolder.getInstance().getParameters();
                return NetworkEnvironment.encrypt(byteArrayOutputStream.toByteArray());
            } catch (IOException e) {
                // A compression or encryption IO failure yields a null body rather than an
                // exception.
                return null;
            }
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    protected final JSONObject parseResponse(String response) {
        // Returns null for any response.
        return null;
    }

    @Override
    protected final boolean requiresAuth() {
        if (this.logs != null) {
            // The loop scans the events in order and returns true at the first action 6; a null
            // list needs no auth.
            for (LogEvent logEvent : (List<LogEvent>) this.logs) {
                if (logEvent.action == 6) {
                    return true;
                }
            }
        }
        return false;
    }
}
