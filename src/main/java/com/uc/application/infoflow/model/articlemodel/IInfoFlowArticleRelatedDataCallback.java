package com.uc.application.infoflow.model.articlemodel;

import java.util.List;

/**
 * Told with the articles related to an article.
 */
public interface IInfoFlowArticleRelatedDataCallback {
    void onArticleRelatedDataCallback(List articles);
}
