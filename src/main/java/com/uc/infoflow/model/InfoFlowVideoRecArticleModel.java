/*
 * Holds one shared instance, created when the holder class loads, and declares the callback
 * through which recommended-video requests report a channel's result list.
 */
package com.uc.infoflow.model;

import java.util.ArrayList;

public final class InfoFlowVideoRecArticleModel {

    public static final class SingletonHolder {

        private static final InfoFlowVideoRecArticleModel instance = new InfoFlowVideoRecArticleModel();

        public static InfoFlowVideoRecArticleModel getInstance() {
            return instance;
        }
    }

    /**
     * result is 0 with articles, 1 when the reply had none and 2 on a request error, as
     * RecommendVideoResponseListener sends them.
     */
    public interface IRecommendVideoRequestCallback {

        void onResult(String channelId, String channelName, long requestTime,
            int resultType, int result, ArrayList list);
    }

    private InfoFlowVideoRecArticleModel() {
    }
}
