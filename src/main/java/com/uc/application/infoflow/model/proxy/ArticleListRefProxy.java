/*
 * Hides a scrollable card at position 0 of a channel proxy's article list. When that card leads,
 * the count drops by one and every index shifts past it, while reference counting is left to
 * ChannelRefProxy.
 */
package com.uc.application.infoflow.model.proxy;

import com.uc.application.infoflow.model.bean.channelarticles.BaseArticle;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.util.InfoFlowConstDef;

public final class ArticleListRefProxy extends ChannelRefProxy {
    public ArticleListRefProxy(long refId) {
        super(refId);
    }

    // A leading scrollable card (style type 47) is hidden from the list.
    @Override // com.uc.application.infoflow.model.proxy.ChannelRefProxy
    public final int getCount() {
        int count = super.getCount();
        // Zero or negative counts from the model both become 0, so getArticle(0) is never called
        // on an empty list.
        if (count <= 0) {
            return 0;
        }
        ChannelArticle article = super.getArticle(0);
        return ((article instanceof BaseArticle) && ((BaseArticle) article).getCardInfo().styleType == InfoFlowConstDef.STYLE_TYPE_SCROLLABLE_ITEM) ? count - 1 : count;
    }

    @Override // com.uc.application.infoflow.model.proxy.ChannelRefProxy
    public final ChannelArticle getArticle(int i) {
        ChannelArticle article = super.getArticle(0);
        if ((article instanceof BaseArticle) && ((BaseArticle) article).getCardInfo().styleType == InfoFlowConstDef.STYLE_TYPE_SCROLLABLE_ITEM) {
            // Visible index i maps to underlying index i + 1. With 5 underlying items, visible 0
            // reads item 1 and visible 3 reads item 4.
            return i + 1 < super.getCount() ? super.getArticle(i + 1) : super.getArticle(i);
        }
        return super.getArticle(i);
    }
}
