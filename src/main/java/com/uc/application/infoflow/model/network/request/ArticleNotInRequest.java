/*
 * Built only through create, with a null listener, so finish still removes it from the queue but
 * no callback is ever posted. A non-empty article id is required; the url joins the host, the
 * article path, the app key and the app version. The body keeps only the reasons that implement
 * IJSONSerializable and is encrypted before sending. Requests match when their article ids are
 * equal, whatever their reasons or card id.
 */
package com.uc.application.infoflow.model.network.request;

import android.text.TextUtils;

import com.uc.application.infoflow.model.articlemodel.parser.IJSONSerializable;
import com.uc.application.infoflow.model.network.api.NetworkEnvironment;
import com.uc.application.infoflow.model.network.base.NetworkConfig;
import com.uc.application.infoflow.model.network.framework.AbstractInfoFlowRequest;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tells the server why the user does not want an article: POST {host}article/{id}/dislike with
 * the encrypted body {"source_name", "card_id", "reasons": [DislikeInfo]}. Nobody is told the answer.
 */
public final class ArticleNotInRequest extends AbstractInfoFlowRequest {
    private String articleId;
    private String sourceName;
    private List reasons;
    private int cardId;

    private ArticleNotInRequest() {
        // With a null listener, both notifyResponse and notifyError skip the post.
        super(null);
    }

    public static ArticleNotInRequest create(String articleId, String sourceName, List reasons, int cardId) {
        ArticleNotInRequest request = new ArticleNotInRequest();
        request.articleId = articleId;
        request.sourceName = sourceName;
        request.reasons = reasons;
        request.cardId = cardId;
        return request;
    }

    @Override
    public final boolean isRequestValid() {
        return !TextUtils.isEmpty(this.articleId);
    }

    @Override
    public final String getRequestUrl() {
        StringBuilder builder = new StringBuilder(getHost());
        builder.append("article/").append(this.articleId).append("/dislike?").append(getAppParam()).append("&uc_param_str=").append(NetworkConfig.NetworkConfigHolder.getInstance().getParameters().getAppVersion());
        return builder.toString();
    }

    @Override
    public final String getRequestMethod() {
        return "POST";
    }

    @Override
    public final byte[] getHttpRequestBody() {
        try {
            JSONArray reasonArray = new JSONArray();
            // A null list still sends "reasons": [].
            if (this.reasons != null) {
                for (Object reason : this.reasons) {
                    // Other elements are skipped silently: [a DislikeInfo, a String] sends one
                    // reason.
                    if (reason instanceof IJSONSerializable) {
                        reasonArray.put(((IJSONSerializable) reason).serializeTo());
                    }
                }
            }
            JSONObject body = new JSONObject();
            body.putOpt("source_name", this.sourceName);
            // card_id is always present, as whatever int was given to create.
            body.put("card_id", this.cardId);
            body.put("reasons", reasonArray);
            return NetworkEnvironment.encrypt(body.toString().getBytes());
        } catch (JSONException e) {
            // When the JSON cannot be built the request is sent with no body.
            return null;
        }
    }

    @Override
    protected final boolean isSameRequest(Object obj) {
        // TextUtils.equals treats two null ids as equal, but a null id never passes
        // isRequestValid.
        return obj instanceof ArticleNotInRequest && TextUtils.equals(this.articleId, ((ArticleNotInRequest) obj).articleId);
    }
}
