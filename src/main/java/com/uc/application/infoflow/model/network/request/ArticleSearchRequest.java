/*
 * Builds a GET search request for articles that match a keyword, with a page number and a search
 * id. create fills every field from the static defaults, the fixed item type 30 and the caller's
 * arguments. getRequestUrl turns those fields into query parameters, and buildParams copies most
 * of the same values into a SearchParams object. Because create always sets hashtag to true, the
 * keyword is sent wrapped in '#' characters.
 */
package com.uc.application.infoflow.model.network.request;

import android.text.TextUtils;

import com.uc.application.infoflow.model.adapter.client.ModelAdapter;
import com.uc.application.infoflow.model.bean.search.SearchParams;
import com.uc.application.infoflow.model.network.api.ResponseListener;
import com.uc.application.infoflow.model.network.framework.BaseRequest;
import com.uc.application.infoflow.model.util.InfoFlowConstDef;

import java.net.URLEncoder;

public final class ArticleSearchRequest extends BaseRequest implements InfoFlowConstDef {
    /**
     * The static defaults are read on each create call, so changing the public defaultDetail
     * affects every request created afterwards.
     */
    private static int defaultSize = 10;
    public static int defaultDetail = 1;
    private static int defaultRelated = 0;
    private int itemType;
    private String keyword;
    private int detail;
    private int related;
    private int page;
    private boolean hashtag;
    private String searchId;
    private boolean onlyStg;
    private int mSize;

    public static ArticleSearchRequest create(ResponseListener listener, String keyword, int page, String searchId) {
        int detail = defaultDetail;
        int related = defaultRelated;
        int size = defaultSize;
        ArticleSearchRequest articleSearchRequest = new ArticleSearchRequest(listener);
        articleSearchRequest.keyword = keyword;
        articleSearchRequest.detail = detail;
        articleSearchRequest.related = related;
        articleSearchRequest.itemType = 30;
        articleSearchRequest.page = page;
        articleSearchRequest.mSize = size;
        articleSearchRequest.hashtag = true;
        articleSearchRequest.searchId = searchId;
        // This is read once, when the request is created, and only a true value shows up in the
        // URL.
        articleSearchRequest.onlyStg = ModelAdapter.getInstance().isUnionFreeState();
        return articleSearchRequest;
    }

    private ArticleSearchRequest(ResponseListener listener) {
        super(listener);
    }

    @Override
    protected final Object buildParams() {
        SearchParams searchParams = new SearchParams();
        searchParams.query = this.keyword;
        searchParams.detail = this.detail;
        searchParams.related = this.related;
        searchParams.itemType = this.itemType;
        searchParams.page = this.page;
        searchParams.size = this.mSize;
        return searchParams;
    }

    @Override
    protected final boolean matchesRequest(Object other) {
        // No two search requests ever match, so each one is treated as separate.
        return false;
    }

    @Override
    public final String getRequestUrl() {
        // For example, keyword "news" becomes "#news#", which encodes to "%23news%23". The
        // one-argument URLEncoder.encode uses the platform's default charset.
        String encode = URLEncoder.encode(this.hashtag ? "#" + this.keyword + "#" : this.keyword);
        StringBuilder stringBuilder = new StringBuilder(getHost());
        stringBuilder.append("article/search?").append(getCommonParams()).append("&query=").append(encode).append("&detail=").append(this.detail).append("&related=").append(this.related).append("&itemtype=").append(this.itemType).append("&page=").append(this.page).append("&size=").append(this.mSize).append("&searchid=").append(this.searchId);
        // Only a true value is appended, so this always adds "&only_stg=true".
        if (this.onlyStg) {
            stringBuilder.append("&only_stg=").append(this.onlyStg);
        }
        stringBuilder.append("&uc_param_str=").append(ModelAdapter.getInstance().config.ucParamStr);
        return stringBuilder.toString();
    }

    @Override
    public final boolean isRequestValid() {
        // A null or empty keyword makes the request invalid.
        return !TextUtils.isEmpty(this.keyword);
    }

    @Override
    public final String getRequestMethod() {
        return "GET";
    }
}
