package com.uc.application.infoflow.model.articlemodel;

import com.uc.application.infoflow.model.bean.channelarticles.Article;

/**
 * Told with the article a single-article request fetched, null when it failed.
 */
public interface IInfoFlowArticleDataCallback {
    void onArticleDataCallback(Article article);
}
