/*
 * Humorous card with text only. initContent adds a single HumorousCardContent and sets hasImage to
 * false, and bind hands the article straight to that content bar. bind accepts only data whose
 * card type is HUMOROUS_TEXT; any other type throws. The constructor anchors a divider to the
 * card's bottom edge.
 */
package com.uc.infoflow.channel.widget.humorous;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.util.CardType;
import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;

public final class HumorousTextOnlyCard extends BaseHumorousCard {
    public HumorousTextOnlyCard(Context context) {
        super(context);
        setDividerLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ResTools.getDimen(R.dimen.infoflow_item_humorous_btm_divider_height), Gravity.BOTTOM));
    }

    @Override
    public final void onThemeChanged() {
        // Theme changes go to the base card first, then to the content bar.
        super.onThemeChanged();
        this.bottomBar.onThemeChange();
    }

    @Override
    public final void initContent(Context context) {
        this.bottomBar = new HumorousCardContent(context, this);
        addView(this.bottomBar);
        this.hasImage = false;
    }

    @Override
    public final void bind(int position, ChannelArticle channelArticle) {
        boolean validType = false;
        if (channelArticle != null && CardType.HUMOROUS_TEXT == channelArticle.getCardType()) {
            validType = true;
        }
        if (!validType) {
            throw new RuntimeException("Invalid card data. DataType:" + channelArticle.getCardType() + " CardType:" + CardType.HUMOROUS_TEXT);
        }
        // The data is cast to Article, so HUMOROUS_TEXT data has to be an Article.
        this.bottomBar.bindArticle((Article) channelArticle);
    }

    /**
     * Nothing is released here, so the content bar keeps its last article until the next bind.
     */
    @Override
    public final void unbind() {
    }

    @Override
    public final int getCardType() {
        return CardType.HUMOROUS_TEXT;
    }
}
