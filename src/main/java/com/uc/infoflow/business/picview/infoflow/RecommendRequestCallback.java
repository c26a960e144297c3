/*
 * Takes the related articles of one article id from the article model, wraps a non-empty list in a
 * PicViewState titled with that id, and passes the state to RecommendCacheCallback.
 */
package com.uc.infoflow.business.picview.infoflow;

import com.uc.application.infoflow.model.articlemodel.IInfoFlowArticleRelatedDataCallback;

import java.util.List;

/**
 * Turns the related articles of one gallery article into the data of its last page and hands it
 * on; without any related article (or on an error) the gallery gets no such page.
 */
final class RecommendRequestCallback implements IInfoFlowArticleRelatedDataCallback {
    final String articleId;
    final RecommendCacheCallback callback;

    RecommendRequestCallback(String articleId, RecommendCacheCallback recommendCacheCallback) {
        this.articleId = articleId;
        this.callback = recommendCacheCallback;
    }

    @Override
    public final void onArticleRelatedDataCallback(List articles) {
        // Null or empty lists stop here, so neither the cache nor the window is touched.
        if (articles == null || articles.isEmpty()) {
            return;
        }
        PicViewState state = new PicViewState();
        state.tabTitle = this.articleId;
        state.tabItems.addAll(articles);
        this.callback.onRecommendData(state);
    }

    @Override
    public final void onArticleRelatedErrorCallback() {
    }
}
