/*
 * Builds and binds an info-flow card: a centred one-line title above a container that holds a
 * three-cell row and a six-cell grid of GIF cells. Binding picks the first three or first six
 * articles, shows the matching layout and hides the other, then reports which style was used. The
 * card passes itself to the container as its observer, so a tapped cell's action reaches the card
 * through the container. Unbinding is posted to the container so that both layouts stop their GIFs
 * and report play counts after the current call returns.
 */
package com.uc.infoflow.channel.widget.scenesrecommend;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.uc.application.infoflow.model.bean.channelarticles.ArticleCard;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.util.CardType;
import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.channel.fontsize.CardTitleView;
import com.uc.infoflow.channel.widget.base.AbstractInfoFlowCard;
import com.uc.infoflow.channel.widget.scenesrecommend.gif.ScenesGifContainer;
import com.uc.infoflow.channel.widget.scenesrecommend.gif.ScenesGifUnbindTask;

import java.util.ArrayList;
import java.util.List;

public final class ScenesRecommendCard extends AbstractInfoFlowCard {
    private CardTitleView titleView;
    private ScenesGifContainer gifContainer;

    public ScenesRecommendCard(Context context) {
        super(context);
    }

    @Override
    public final void initContent(Context context) {
        // The 12-margin padding on every side is the same width that ScenesGifRow and
        // ScenesGifGrid subtract from the window width when they size their cells.
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setPadding(ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12), ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12), ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12), ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        addView(linearLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        titleView = new CardTitleView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12);
        linearLayout.addView(titleView, layoutParams);
        gifContainer = new ScenesGifContainer(getContext(), this);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.addView(gifContainer, layoutParams2);
    }

    @Override
    public final void bind(int position, ChannelArticle channelArticle) {
        // Any item that is not an ArticleCard of the scenes-recommend type fails fast with an
        // exception instead of binding a partial view.
        if (!((channelArticle instanceof ArticleCard) && CardType.SCENES_RECOMMEND == channelArticle.getDataType())) {
            throw new RuntimeException("Invalid card data or image widget is null. DataType:" + channelArticle.getDataType() + " CardType:" + CardType.SCENES_RECOMMEND);
        }
        titleView.setText(((ArticleCard) channelArticle).title);
        ScenesGifContainer scenesGifContainer = gifContainer;
        ArticleCard articleCard = (ArticleCard) channelArticle;
        List articles = articleCard.articles;
        List shownArticles = new ArrayList();
        // 不足六篇时只展示三篇
        if (articles.size() < 6) {
            shownArticles.addAll(articles.subList(0, 3));
        } else {
            shownArticles.addAll(articles.subList(0, 6));
        }
        // The card must be set before statGifStyle and before any tap, because both read its id
        // and articles.
        scenesGifContainer.card = articleCard;
        // Exactly one layout ends up visible, since shownArticles holds either 3 or 6 entries.
        if (shownArticles.size() == 3) {
            scenesGifContainer.threeRow.bindArticles(shownArticles, articleCard.getId());
            scenesGifContainer.threeRow.setVisibility(View.VISIBLE);
        } else {
            scenesGifContainer.threeRow.setVisibility(View.GONE);
        }
        if (shownArticles.size() == 6) {
            scenesGifContainer.sixGrid.bindArticles(shownArticles, articleCard.getId());
            scenesGifContainer.sixGrid.setVisibility(View.VISIBLE);
        } else {
            scenesGifContainer.sixGrid.setVisibility(View.GONE);
        }
        scenesGifContainer.statGifStyle(shownArticles);
    }

    @Override
    public final void unbind() {
        ScenesGifContainer scenesGifContainer = gifContainer;
        // Posting defers the stop-and-report work to the view's message queue instead of running
        // it inside unbind.
        scenesGifContainer.post(new ScenesGifUnbindTask(scenesGifContainer));
    }

    @Override
    public final int getCardType() {
        return CardType.SCENES_RECOMMEND;
    }

    @Override
    public final void onThemeChanged() {
        // Both layouts get the theme change whatever their visibility, so the hidden one is
        // already up to date when a later bind shows it.
        super.onThemeChanged();
        titleView.setTextColor(ResTools.getColor("default_grayblue"));
        ScenesGifContainer scenesGifContainer = gifContainer;
        scenesGifContainer.threeRow.onThemeChanged();
        scenesGifContainer.sixGrid.onThemeChanged();
    }
}
