package com.uc.application.infoflow.model.articlemodel;

/**
 * Told when the articles of a channel nobody shows were released.
 */
public interface IInfoFlowArticleDataRecycleCallback {
    void onChannelArticleDataRecycled(long channelId);
}
