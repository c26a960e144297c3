/*
 * Handles a tap on the favourite button for one article. A null article does nothing. An article
 * whose id is already favourited turns the toolbar's button on and shows the tip. Otherwise a
 * favourite item is built from the article's url, title, source, author, summary, cover and id,
 * and handed to FavoriteModel.syncItem with a FavoriteAddCallback that holds this listener, so any
 * later toolbar update comes through that callback.
 */
package com.uc.infoflow.channel.widget.base;

import android.view.View;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.image.ImageInfo;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.R;
import com.uc.infoflow.business.favorite.model.FavoriteItem;
import com.uc.infoflow.business.favorite.model.FavoriteModel;

/**
 * The favourite button of the article action bar: adds the article to the favourites (the result
 * comes back in FavoriteAddCallback); an article already there only gets the tip that it is.
 */
public final class FavoriteClickListener implements View.OnClickListener {
    final ArticleActionBar toolbar;
    final Article article;

    public FavoriteClickListener(ArticleActionBar toolbar, Article article) {
        this.toolbar = toolbar;
        this.article = article;
    }

    @Override
    public final void onClick(View view) {
        if (this.article == null) {
            return;
        }
        FavoriteModel.getInstance();
        if (FavoriteModel.isFavorited(this.article.getId())) {
            // Brings the button in line with the model before the tip, since the article is
            // already stored.
            this.toolbar.setFavorite(true);
            ToastManager.getInstance().showToast(ResTools.getUCString(R.string.favorite_add_tips), 0);
            return;
        }
        FavoriteItem item = FavoriteItem.create(1, 1, this.article.getUrl(), this.article.getContentInfo().title,
                this.article.getArticleContent().sourceName, this.article.getArticleContent().authorName,
                this.article.getArticleContent().summary);
        item.setDaoLiu(this.article.getArticleContent().daoLiuFlag);
        ImageInfo coverImage = Article.getCoverImage(this.article.getArticleContent());
        // An article without a cover image gets an empty icon url rather than null.
        item.setIconUrl(coverImage == null ? "" : coverImage.url);
        item.setArticleId(this.article.getId());
        FavoriteModel.getInstance().syncItem(item, new FavoriteAddCallback(this));
    }
}
