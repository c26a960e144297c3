/*
 * Requests videos related to an article through a GET. The article id goes in the path, and the
 * video id, count and request number go in the query. create fills all four fields right after
 * constructing the object. Two requests match only when all four values are equal.
 */
package com.uc.application.infoflow.model.network.request;

import android.text.TextUtils;

import com.uc.application.infoflow.model.adapter.client.ModelAdapter;
import com.uc.application.infoflow.model.network.api.ResponseListener;
import com.uc.application.infoflow.model.network.framework.AbstractInfoFlowRequest;

public final class RelatedVideoRequest extends AbstractInfoFlowRequest {
    private int count;
    private String articleId;
    private long videoId;
    private int requestNumber;

    public static RelatedVideoRequest create(ResponseListener responseListener, String articleId, long videoId, int count, int requestNumber) {
        RelatedVideoRequest relatedVideoRequest = new RelatedVideoRequest(responseListener);
        relatedVideoRequest.articleId = articleId;
        relatedVideoRequest.videoId = videoId;
        relatedVideoRequest.count = count;
        relatedVideoRequest.requestNumber = requestNumber;
        return relatedVideoRequest;
    }

    private RelatedVideoRequest(ResponseListener listener) {
        super(listener);
    }

    @Override
    public final boolean isRequestValid() {
        return true;
    }

    @Override
    public final String getRequestUrl() {
        StringBuilder builder = new StringBuilder(getHost());
        // For article "a1", videoId 5, count 10 and requestNumber 2, the URL reads
        // article/a1/related_video?, then the app parameter, then &cid=5&count=10&req_number=2,
        // then uc_param_str from the ModelAdapter config.
        builder.append("article/").append(this.articleId + "/").append("related_video?").append(getAppParam()).append("&cid=").append(this.videoId).append("&count=").append(this.count).append("&req_number=").append(this.requestNumber).append("&uc_param_str=").append(ModelAdapter.getInstance().config.ucParamStr);
        return builder.toString();
    }

    @Override
    public final String getRequestMethod() {
        return "GET";
    }

    @Override
    protected final boolean isSameRequest(Object obj) {
        if (obj instanceof RelatedVideoRequest) {
            RelatedVideoRequest relatedVideoRequest = (RelatedVideoRequest) obj;
            // TextUtils.equals treats two null article ids as equal, so such requests can still
            // match on the numeric fields.
            if (TextUtils.equals(relatedVideoRequest.articleId, this.articleId) && relatedVideoRequest.videoId == this.videoId && relatedVideoRequest.count == this.count && relatedVideoRequest.requestNumber == this.requestNumber) {
                return true;
            }
        }
        return false;
    }
}
