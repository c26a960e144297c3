/*
 * Wraps an ItemListArticleBean held in the inherited model field and exposes its items, title,
 * banner and tags through casting accessors. The no-argument constructor supplies a fresh bean,
 * and the other constructor takes one typed as ItemListArticleBean, so the casts hold. getSubItem,
 * getStyle and the four info getters all return the same bean instance as asBean. Changing the
 * selection also copies the flag onto each contained item, keeping the list and its entries in
 * step.
 */
package com.uc.application.infoflow.model.bean.channelarticles;

import com.uc.application.infoflow.model.bean.navigation.BannerInfo;
import com.uc.application.infoflow.model.bean.entity.article.ArticleBean;
import com.uc.application.infoflow.model.bean.entity.article.ArticleStyle;
import com.uc.application.infoflow.model.bean.entity.article.ItemListArticleBean;

import java.util.Iterator;
import java.util.List;

public final class ItemListArticle extends BaseArticle {
    @Override
    public final ArticleBean getSubItem() {
        return (ItemListArticleBean) model;
    }

    @Override
    public final ArticleStyle getStyle() {
        return (ItemListArticleBean) model;
    }

    public ItemListArticle() {
        this(new ItemListArticleBean());
    }

    public ItemListArticle(ItemListArticleBean bean) {
        super(bean);
    }

    public final List getItems() {
        return ((ItemListArticleBean) this.model).items;
    }

    public final void setItems(List items) {
        ((ItemListArticleBean) this.model).items = items;
    }

    public final void setTitle(String title) {
        ((ItemListArticleBean) this.model).title = title;
    }

    public final String getTitle() {
        return ((ItemListArticleBean) this.model).title;
    }

    public final BannerInfo getBanner() {
        return ((ItemListArticleBean) this.model).banner;
    }

    public final void setBanner(BannerInfo banner) {
        ((ItemListArticleBean) this.model).banner = banner;
    }

    public final List getTags() {
        return ((ItemListArticleBean) this.model).tags;
    }

    /** Also applies the selection state to every contained item. */
    @Override
    public final void setSelected(boolean selected) {
        super.setSelected(selected);
        // A null item list changes only the article's own flag; every element must be an
        // ArticleBean or the cast throws.
        if (((ItemListArticleBean) this.model).items != null) {
            Iterator iterator = ((ItemListArticleBean) this.model).items.iterator();
            while (iterator.hasNext()) {
                ((ArticleBean) iterator.next()).selected = selected;
            }
        }
    }

    public final ItemListArticleBean getHeaderInfo() {
        return asBean();
    }

    public final ItemListArticleBean getBaseInfo() {
        return asBean();
    }

    public final ItemListArticleBean getTitleInfo() {
        return asBean();
    }

    public final ItemListArticleBean getTitle2() {
        return asBean();
    }

    public final ItemListArticleBean asBean() {
        return (ItemListArticleBean) this.model;
    }
}
