/*
 * Holds the article list of a video immersion page in one process-wide instance, reached through
 * InstanceHolder; position lookups read directly from articleDataCache.articles.
 */
package com.uc.application.infoflow.model.articlemodel;

import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;

public final class InfoflowVideoImmersionArticleModel {
    public ArticleDataCache articleDataCache = new ArticleDataCache();

    public static interface ImmersionNetRequestCallBack {

        void onCallback(
                String url,
                long diffTime,
                boolean isSuccess,
                int pageCount,
                int errCode
        );
    }

    private InfoflowVideoImmersionArticleModel() {}

    public final ChannelArticle getArticle(int position) {
        // Any position outside 0 to size-1 returns null instead of throwing.
        if (position >= 0 && position <= this.articleDataCache.articles.size() - 1) {
            return (ChannelArticle) this.articleDataCache.articles.get(position);
        }
        return null;
    }

    public final int getSize() {
        return this.articleDataCache.articles.size();
    }

    public static final class InstanceHolder {
        /**
         * The holder class is loaded on first use, so the single instance is created lazily and
         * once.
         */
        private static final InfoflowVideoImmersionArticleModel instance = new InfoflowVideoImmersionArticleModel();

        public static InfoflowVideoImmersionArticleModel getInstance() {
            return instance;
        }
    }
}
