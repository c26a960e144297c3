/*
 * Serves articles from the shared ArticleCache singleton instead of the channel model, with id -1
 * and no reference counting. The ref setters are no-ops, and release() clears the cache.
 */
package com.uc.application.infoflow.model.proxy;

import com.uc.application.infoflow.model.articlemodel.ArticleCache;
import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;

public final class EmptyRefProxy extends ChannelRefProxy {
    public EmptyRefProxy() {
        // The base constructor calls setStrongRef, which dispatches to the no-op override below,
        // so no count is taken and refState stays DESTROYED.
        super(-1L);
    }

    @Override // com.uc.application.infoflow.model.proxy.ChannelRefProxy
    public final void setStrongRef(long refId) {
    }

    @Override // com.uc.application.infoflow.model.proxy.ChannelRefProxy
    public final void setWeakRef(long refId) {
    }

    @Override // com.uc.application.infoflow.model.proxy.ChannelRefProxy
    public final void release() {
        // Clears the one shared cache, so every other reader of ArticleCache sees it empty
        // afterwards.
        ArticleCache.ArticleCacheInstance.getInstance().clear();
    }

    @Override // com.uc.application.infoflow.model.proxy.ChannelRefProxy
    public final long getRefId() {
        return -1L;
    }

    @Override // com.uc.application.infoflow.model.proxy.ChannelRefProxy
    public final int getCount() {
        return ArticleCache.ArticleCacheInstance.getInstance().articles.size();
    }

    @Override // com.uc.application.infoflow.model.proxy.ChannelRefProxy
    public final ChannelArticle getArticle(int i) {
        return (Article) ArticleCache.ArticleCacheInstance.getInstance().articles.get(i);
    }
}
