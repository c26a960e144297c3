/*
 * Reads articles from a list that the model keys by a string tag instead of by reference id, while
 * still taking a strong count on refId through ChannelRefProxy. Each article handed out is stamped
 * with the tag and channel id -1, and release() also drops the tag's entry from the model's index
 * map.
 */
package com.uc.application.infoflow.model.proxy;

import android.text.TextUtils;

import com.uc.application.infoflow.model.articlemodel.InfoFlowChannelArticleModel;
import com.uc.application.infoflow.model.articlemodel.ArticleList;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;

public final class TagRefProxy extends ChannelRefProxy {
    private String mTag;

    public TagRefProxy(long refId, String tag) {
        super(refId);
        this.mTag = tag;
    }

    @Override // com.uc.application.infoflow.model.proxy.ChannelRefProxy
    public final void release() {
        // Drops the count first, then removes the tag entry. A null or empty tag skips the
        // removal.
        super.release();
        InfoFlowChannelArticleModel model = InfoFlowChannelArticleModel.getInstance();
        if (!TextUtils.isEmpty(this.mTag)) {
            model.articleCache.articleDataStore.indexMap.remove(this.mTag);
        }
    }

    @Override // com.uc.application.infoflow.model.proxy.ChannelRefProxy
    public final int getCount() {
        ArticleList channelById = InfoFlowChannelArticleModel.getInstance().getChannelByKey(this.mTag);
        if (channelById == null) {
            // -1 means no list exists for this tag, which is distinct from 0 for an empty list.
            return -1;
        }
        return channelById.size();
    }

    @Override // com.uc.application.infoflow.model.proxy.ChannelRefProxy
    public final ChannelArticle getArticle(int i) {
        // The list is dereferenced with no null check, so call this only while getCount does not
        // return -1.
        ChannelArticle article = InfoFlowChannelArticleModel.getInstance().getChannelByKey(this.mTag).getArticle(i);
        if (article != null) {
            article.setChannelId(-1L);
            article.setTag(this.mTag);
        }
        return article;
    }
}
