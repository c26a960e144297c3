/*
 * Builds a feed card for navigation-icon-title data that shows a row of icon-over-title items
 * through an ImageTitleStrip, using the strip's default limit of four. initContent creates the
 * strip, and bind takes the banner list from the Article and passes it to setItems. Theme changes
 * are forwarded to restyle existing items.
 */
package com.uc.infoflow.channel.widget.navigation;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.util.CardType;
import com.uc.infoflow.channel.widget.base.AbstractInfoFlowCard;

import java.util.List;

/**
 * 带Icon的文字Banner
 */
public final class TextTagCard extends AbstractInfoFlowCard {

    private ImageTitleStrip strip;

    /*=======================
     * Life cycle 
     *=====================*/
    public TextTagCard(Context context) {
        super(context);
    }

    @Override
    public final void onThemeChanged() {
        super.onThemeChanged();
        if (this.strip != null) {
            this.strip.onThemeChanged();
        }
    }

    @Override
    public final void initContent(Context context) {
        // The card serves as the strip's observer, so item clicks reach it as action 100.
        strip = new ImageTitleStrip(context, this);
        addView(strip, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        setBackgroundColor(Color.TRANSPARENT);
        enabled = false;
    }

    @Override
    public final void bind(int position, ChannelArticle articleData) {
        boolean valid = articleData != null && articleData instanceof Article &&
                CardType.NAVIGATION_ICON_TITLE == articleData.getCardType();
        // Throws instead of binding when initContent has not run or the data is not a
        // navigation-icon-title Article.
        if (strip == null || !valid){
            throw new RuntimeException("Invalid card data or article widget is null. " +
                    "DataType:" + articleData.getCardType() + " CardType:" + CardType.NAVIGATION_ICON_TITLE);
        }

        Article article = (Article) articleData;
        List bannerInfos = article.getBanner().items;
        strip.setItems(bannerInfos);
    }

    @Override
    public final void unbind() {
    }

    @Override
    public final int getCardType() {
        return CardType.NAVIGATION_ICON_TITLE;
    }
    
}
