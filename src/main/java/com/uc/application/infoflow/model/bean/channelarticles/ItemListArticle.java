package com.uc.application.infoflow.model.bean.channelarticles;

import com.uc.application.infoflow.model.bean.navigation.BannerInfo;
import com.uc.application.infoflow.model.bean.entity.article.ArticleBean;
import com.uc.application.infoflow.model.bean.entity.article.ArticleStyle;
import com.uc.application.infoflow.model.bean.entity.article.ItemListArticleBean;

import java.util.Iterator;
import java.util.List;

/**
 * List card whose items, title, banner and tags live in an ItemListArticleBean.
 */
public final class ItemListArticle extends BaseArticle {
    @Override
    public final ArticleBean getSubItem() {
        return (ItemListArticleBean) bean;
    }

    @Override
    public final ArticleStyle getStyle() {
        return (ItemListArticleBean) bean;
    }

    public ItemListArticle() {
        this(new ItemListArticleBean());
    }

    public ItemListArticle(ItemListArticleBean bean) {
        super(bean);
    }

    public final List getItems() {
        return ((ItemListArticleBean) this.bean).items;
    }

    public final void setItems(List items) {
        ((ItemListArticleBean) this.bean).items = items;
    }

    public final void setTitle(String title) {
        ((ItemListArticleBean) this.bean).title = title;
    }

    public final String getTitle() {
        return ((ItemListArticleBean) this.bean).title;
    }

    public final BannerInfo getBanner() {
        return ((ItemListArticleBean) this.bean).banner;
    }

    public final void setBanner(BannerInfo banner) {
        ((ItemListArticleBean) this.bean).banner = banner;
    }

    public final List getTags() {
        return ((ItemListArticleBean) this.bean).tags;
    }

    /** Also applies the selection state to every contained item. */
    @Override
    public final void setSelected(boolean selected) {
        // The card's own state is set first, then copied to each item.
        super.setSelected(selected);
        // A null item list only updates the card itself.
        if (((ItemListArticleBean) this.bean).items != null) {
            Iterator iterator = ((ItemListArticleBean) this.bean).items.iterator();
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
        return (ItemListArticleBean) this.bean;
    }
}
