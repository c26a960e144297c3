/*
 * Plain holder for a channel article response: status and message, the parsed article list, and
 * the kind of request that produced it.
 */
package com.uc.application.infoflow.model.bean.channelarticles;

import com.uc.application.infoflow.model.articlemodel.InfoFlowMixArticleRequest;
import com.uc.application.infoflow.model.bean.response.ArticleListBean;

public final class ChannelArticleResult {
    public ArticleListBean data;
    public String message;
    public InfoFlowMixArticleRequest.RequstType requestType;
    public int status;
}
