/*
 * Binds an Article into a Content view, an AbstractHorizontalCard whose picture side comes from
 * isReversed. bind passes titles, read state, a summary, the first image URL and click listeners
 * to the content; unbind clears the image URL, and onAppear and onDisappear show and hide its
 * bottom bar. initContent must run before these, since they use content without a null check.
 */
package com.uc.infoflow.channel.widget.generalcard;

import android.content.Context;
import android.view.ViewParent;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.bean.image.ImageInfo;
import com.uc.application.infoflow.model.util.CardType;
import com.uc.infoflow.channel.widget.model.ArticleSummary;

/**
 * Article card with a small picture beside the title: on the right, or on the left when
 * isReversed says so.
 */
public class HorizontalCard extends BaseArticleCard {
    private AbstractHorizontalCard content;

    public HorizontalCard(Context context) {
        super(context);
    }

    /**
     * True puts the picture on the left of the title.
     */
    protected boolean isReversed() {
        return false;
    }

    @Override
    public void initContent(Context context) {
        // isReversed is read here and again in getCardType, so an override must return the same
        // value every time.
        this.content = new Content(context, isReversed());
        addContentView(this.content);
    }

    @Override
    public void bind(int position, ChannelArticle item) {
        super.bind(position, item);
        // Anything other than an Article gets only the base binding and keeps the content of the
        // previous bind.
        if (!(item instanceof Article)) {
            return;
        }
        Article article = (Article) item;
        this.content.bindTitles(article.getArticleInfo().title, article.getArticleInfo().subTitle, article.isRead());
        this.content.setItemCallback(ArticleSummary.fromArticle(article));
        // Stays null when the article has no images, and null is then passed on as the URL.
        String imagePath = null;
        if (Article.getImageCount(article.getContent()) > 0) {
            ImageInfo info = Article.getFirstImage(article.getContent());
            imagePath = info.url;
        }
        this.content.setImageUrl(imagePath);
        this.content.setArticle(article);
        this.content.setTitleClickListener(createItemClickListener(item));
        this.content.setBottomBarClickListener(createActionClickListener(item));
    }

    @Override
    public void unbind() {
        this.content.setImageUrl(null);
    }

    @Override
    public int getCardType() {
        return isReversed() ? CardType.REVERSED_HORIZONTAL : CardType.IMAGE_TEXT;
    }

    @Override
    public void onThemeChanged() {
        super.onThemeChanged();
        if (this.content != null) {
            this.content.onThemeChanged();
        }
    }

    @Override
    public void onAppear() {
        this.content.showBottomBar();
    }

    @Override
    public void onDisappear() {
        this.content.hideBottomBar();
    }

    private final class Content extends AbstractHorizontalCard {
        Content(Context context, boolean imageOnLeft) {
            super(context, imageOnLeft);
        }

        @Override
        protected ViewParent getContentContainer() {
            // Gives the outer card as the content's container.
            return HorizontalCard.this;
        }
    }
}
