package com.uc.application.infoflow.model.articlemodel;

import java.util.List;

/**
 * Told with the articles related to an article, or that they could not be had.
 */
public interface IInfoFlowArticleRelatedDataCallback {
    void onArticleRelatedDataCallback(List articles);

    void onArticleRelatedErrorCallback();
}
