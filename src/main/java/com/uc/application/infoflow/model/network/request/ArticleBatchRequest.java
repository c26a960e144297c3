/*
 * Builds a GET request that fetches several articles at once by packing all their ids into one URL
 * query parameter. The static create call supplies the id list and the listener. isRequestValid
 * rejects a null or empty list. getRequestUrl then joins the host, the article path, the encoded
 * ids, the app parameter, a millisecond timestamp and the client parameters read from the shared
 * ModelAdapter config.
 */
package com.uc.application.infoflow.model.network.request;

import android.text.TextUtils;

import com.uc.application.infoflow.model.adapter.client.ModelAdapter;
import com.uc.application.infoflow.model.network.api.ResponseListener;
import com.uc.application.infoflow.model.network.framework.AbstractInfoFlowRequest;

import java.net.URLEncoder;
import java.util.List;

public final class ArticleBatchRequest extends AbstractInfoFlowRequest {
    /**
     * Elements are cast to String one by one during encoding, so an element of any other type
     * throws ClassCastException when the URL is built.
     */
    private List articleIds;

    private ArticleBatchRequest(List list, ResponseListener listener) {
        super(listener);
        this.articleIds = list;
    }

    @Override
    public final boolean isRequestValid() {
        return this.articleIds != null && this.articleIds.size() > 0;
    }

    @Override
    public final String getRequestUrl() {
        // The timestamp goes in as _tm, so two URLs built in different milliseconds differ even
        // when the ids are the same.
        long currentTimeMillis = System.currentTimeMillis();
        StringBuilder builder = new StringBuilder(getHost());
        String encodeArticleIds = encodeArticleIds(this.articleIds);
        builder.append("article/").append("?aid=").append(encodeArticleIds).append("&").append(getAppParam()).append("&_tm=").append(currentTimeMillis).append("&uc_param_str=").append(ModelAdapter.getInstance().config.ucParamStr);
        String stringBuilder = builder.toString();
        String spGz = ModelAdapter.getInstance().config.spGz;
        // sp_gz is added only when the config value is non-empty and not "0"; for example, "1"
        // appends "&sp_gz=1".
        if (!TextUtils.isEmpty(spGz) && !"0".equals(spGz)) {
            stringBuilder = stringBuilder + "&sp_gz=" + spGz;
        }
        return stringBuilder;
    }

    @Override
    public final String getRequestMethod() {
        return "GET";
    }

    @Override
    protected final boolean isSameRequest(Object obj) {
        if (obj instanceof ArticleBatchRequest) {
            // This compares references, so two requests match only when they hold the very same
            // list object; two equal lists do not count.
            return ((ArticleBatchRequest) obj).articleIds == this.articleIds;
        }
        return false;
    }

    private static String encodeArticleIds(List list) {
        if (list == null || list.size() == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        // For ids a and b the raw text is ["a","b"], and URL encoding then turns the brackets,
        // quotes and comma into percent escapes.
        builder.append("[\"").append((String) list.get(0)).append("\"");
        for (int i = 1; i < list.size(); i++) {
            builder.append(",\"").append((String) list.get(i)).append("\"");
        }
        builder.append("]");
        return URLEncoder.encode(builder.toString());
    }

    public static ArticleBatchRequest create(List list, ResponseListener responseListener) {
        return new ArticleBatchRequest(list, responseListener);
    }
}
