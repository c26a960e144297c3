/*
 * Card whose bean is a MultiArticleItem holding several sub-items. getCardBean and getBean are
 * overridden so that BaseArticle's field access works on that bean, and getIds lists the
 * sub-items' ids for IMultiCardData.
 */
package com.uc.application.infoflow.model.bean.channelarticles;

import java.util.ArrayList;
import java.util.List;

public final class PairGroup extends BaseArticle implements IMultiCardData {
    /**
     * The only path that sets the bean, so it is always a MultiArticleItem when built through
     * these constructors, which the casts below rely on.
     */
    private PairGroup(com.uc.application.infoflow.model.bean.entity.article.MultiArticleItem multiArticleItem) {
        super(multiArticleItem);
    }

    public PairGroup() {
        this(new com.uc.application.infoflow.model.bean.entity.article.MultiArticleItem());
    }

    public final List getItems() {
        return ((com.uc.application.infoflow.model.bean.entity.article.MultiArticleItem) this.bean).items;
    }

    public final void setItems(List items) {
        ((com.uc.application.infoflow.model.bean.entity.article.MultiArticleItem) this.bean).items = items;
    }

    @Override
    public final List getIds() {
        // Builds a new list on each call, in item order. It is empty when items is null, and an
        // item without an id contributes a null.
        List arrayList = new ArrayList();
        if (((com.uc.application.infoflow.model.bean.entity.article.MultiArticleItem) this.bean).items != null) {
            for (com.uc.application.infoflow.model.bean.entity.article.ArticleSubItem articleSubItem : (List<com.uc.application.infoflow.model.bean.entity.article.ArticleSubItem>) ((com.uc.application.infoflow.model.bean.entity.article.MultiArticleItem) this.bean).items) {
                arrayList.add(articleSubItem.id);
            }
        }
        return arrayList;
    }

    @Override
    public final com.uc.application.infoflow.model.bean.entity.article.ArticleSubItem getCardBean() {
        return (com.uc.application.infoflow.model.bean.entity.article.MultiArticleItem) this.bean;
    }

    @Override
    public final com.uc.application.infoflow.model.bean.entity.article.ArticleStyle getBean() {
        return (com.uc.application.infoflow.model.bean.entity.article.MultiArticleItem) this.bean;
    }
}
