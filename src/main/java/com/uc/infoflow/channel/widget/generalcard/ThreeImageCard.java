/*
 * Shows an article with a title, an optional subtitle, three images in a row and a bottom bar
 * carrying the summary and the item and action listeners. initContent creates a ParentedCardView
 * and adds it with addCardView. bind calls super.bind first, then checks that the data is a
 * THREE_IMAGE Article, and then fills the views. The close-button methods forward to the bottom
 * bar's close icon.
 */
package com.uc.infoflow.channel.widget.generalcard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.bean.image.ImageInfo;
import com.uc.application.infoflow.model.util.CardType;
import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.channel.widget.model.ArticleSummary;
import com.uc.util.base.string.StringUtils;

import java.util.List;

public final class ThreeImageCard extends BaseArticleCard {
    private ThreeImageContentView contentWidget;

    public ThreeImageCard(Context context) {
        super(context);
    }

    @Override
    public final void onThemeChanged() {
        super.onThemeChanged();
        if (this.contentWidget != null) {
            this.contentWidget.onThemeChanged();
        }
    }

    @Override
    public final void initContent(Context context) {
        // The card view gets this card as its parent object.
        this.contentWidget = new ParentedCardView(this, context);
        addCardView(this.contentWidget, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public final void bind(int position, ChannelArticle itemData) {
        super.bind(position, itemData);
        // This validation runs after super.bind, so the base card has already taken the data when
        // the check fails.
        if (this.contentWidget == null || !(itemData != null && (itemData instanceof Article) && CardType.THREE_IMAGE == itemData.getDataType())) {
            throw new RuntimeException("Invalid card data or image widget is null. DataType:" + itemData.getDataType() + " CardType:" + CardType.THREE_IMAGE);
        }
        Article article = (Article) itemData;
        ThreeImageContentView widget = this.contentWidget;
        String title = article.getContentInfo().title;
        String subTitle = article.getContentInfo().subTitle;
        boolean isRead = article.isRead();
        widget.titleView.setText(title);
        // darkTheme keeps the read state, and it selects the gray75 or grayblue title color.
        widget.darkTheme = isRead;
        widget.titleView.setTextColor(ResTools.getColor(widget.darkTheme ? "default_gray75" : "default_grayblue"));
        // An empty subtitle sets its view to GONE.
        if (StringUtils.isEmpty(subTitle)) {
            widget.subtitleView.setVisibility(View.GONE);
        } else {
            widget.subtitleView.setVisibility(View.VISIBLE);
            widget.subtitleView.setText(subTitle);
        }
        ThreeImageContentView barWidget = this.contentWidget;
        ArticleSummary barInfo = ArticleSummary.fromArticle(article);
        barWidget.bottomBar.bindSummary(barInfo);
        ThreeImageContentView closeWidget = this.contentWidget;
        // Both listeners are rebuilt on each bind, so the bottom bar acts on the item that is
        // bound now.
        View.OnClickListener onClickListener = createItemClickListener(itemData);
        if (closeWidget.bottomBar != null) {
            closeWidget.bottomBar.itemClickListener = onClickListener;
        }
        ThreeImageContentView actionWidget = this.contentWidget;
        View.OnClickListener onClickListener2 = createActionClickListener(itemData);
        if (actionWidget.bottomBar != null) {
            actionWidget.bottomBar.actionClickListener = onClickListener2;
        }
        int imageCount = Article.getImageCount(article.getMediaInfo());
        List<ImageInfo> images = article.getMediaInfo().images;
        // Three or more images fill the slots with the first three. One or two images repeat the
        // first image in all three slots, so two images show image 0 three times. With no images,
        // no URLs are set.
        if (imageCount > 2) {
            this.contentWidget.setImageUrls(images.get(0).url, images.get(1).url, images.get(2).url);
        } else if (imageCount > 0) {
            this.contentWidget.setImageUrls(images.get(0).url, images.get(0).url, images.get(0).url);
        }
        // The whole article is bound only to the third image view.
        this.contentWidget.thirdImage.bindArticle(article);
        if (this.summaryView != null) {
            // The summary gets item_padding on its sides, no top padding, and the top_bottom
            // padding below.
            int horizontalPadding = (int) ResTools.getDimen(R.dimen.infoflow_item_padding);
            this.summaryView.setPadding(horizontalPadding, 0, horizontalPadding, (int) ResTools.getDimen(R.dimen.infoflow_item_top_bottom_padding));
        }
    }

    @Override
    public final int getCardType() {
        return CardType.THREE_IMAGE;
    }

    @Override
    public final void unbind() {
    }

    public final void showCloseButton() {
        if (this.contentWidget != null) {
            ThreeImageContentView widget = this.contentWidget;
            if (widget.bottomBar != null) {
                widget.bottomBar.showCloseIcon();
            }
        }
    }

    public final void hideCloseButton() {
        if (this.contentWidget != null) {
            ThreeImageContentView widget = this.contentWidget;
            if (widget.bottomBar != null) {
                widget.bottomBar.hideCloseIcon();
            }
        }
    }
}
