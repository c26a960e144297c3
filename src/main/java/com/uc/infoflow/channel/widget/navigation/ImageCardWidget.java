/*
 * Builds a feed card that shows up to three image cards in one row by hosting an ImageCardStrip.
 * initContent creates the strip and caps it at three items. bind takes the banner list from a
 * navigation-icon-card Article and hands it to the strip, and theme changes are forwarded so
 * existing items are restyled.
 */
package com.uc.infoflow.channel.widget.navigation;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.util.CardType;
import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.channel.widget.base.AbstractInfoFlowCard;

import java.util.List;

public final class ImageCardWidget extends AbstractInfoFlowCard {

    private ImageCardStrip strip;

    /*=======================
     * Life cycle 
     *=====================*/
    public ImageCardWidget(Context context) {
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
        // The card itself is passed as observer, so item clicks reach it as action 100.
        strip = new ImageCardStrip(context, this);
        if (strip.maxCount != 3) {
            // Replaces the strip's default of four before any items are set, so setItems binds at
            // most three banners.
            strip.maxCount = 3;
        }

        int vHPadding = (int) ResTools.getDimen(R.dimen.infoflow_item_text_margin_12);
        strip.setPadding(vHPadding, 0, vHPadding, 0);

        addView(strip, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        setBackgroundColor(Color.TRANSPARENT);
        enabled = false;
    }

    @Override
    public final void bind(int position, ChannelArticle articleData) {
        boolean valid = articleData != null && articleData instanceof Article &&
                CardType.NAVIGATION_ICON_CARD == articleData.getCardType();
        // Throws instead of binding when initContent has not run or the data is not a
        // navigation-icon-card Article.
        if (strip == null || !valid){
            throw new RuntimeException("Invalid card data or article widget is null. " +
                    "DataType:" + articleData.getCardType() + " CardType:" + CardType.NAVIGATION_ICON_CARD);
        }

        Article article = (Article) articleData;
        // The raw list is passed on unfiltered; the strip casts each element to BannerInfo and
        // drops the ones it does not accept.
        List bannerInfos = article.getBanner().items;

        strip.setItems(bannerInfos);
    }

    @Override
    public final void unbind() {
    }

    @Override
    public final int getCardType() {
        return CardType.NAVIGATION_ICON_CARD;
    }
    
}
