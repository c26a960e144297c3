/*
 * Shows an article with a large cover image, a title, a subtitle row that also holds a download
 * widget, and a bottom bar with a summary and item and action listeners. The constructor builds a
 * ParentedFrameView, styles the base card's download widget and adds it to the subtitle row, so
 * initContent does nothing. bind only accepts DOWNLOAD_IMAGE articles and fills the views, sizes
 * the cover, and then calls handleAction(133). The close-button methods forward to the bottom
 * bar's close icon.
 */
package com.uc.infoflow.channel.widget.generalcard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.bean.image.ImageInfo;
import com.uc.application.infoflow.model.util.CardType;
import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.channel.widget.base.InfoFlowCardDownloadWidget;
import com.uc.infoflow.channel.widget.model.ArticleSummary;
import com.uc.util.base.device.HardwareUtil;
import com.uc.util.base.string.StringUtils;

public final class DownloadImageCard extends BaseArticleCard {
    private AbstractPicCard contentWidget;

    public DownloadImageCard(Context context) {
        super(context);
        this.contentWidget = new ParentedFrameView(this, context);
        getDownloadWidget().setColorStyle(InfoFlowCardDownloadWidget.ColorStyle.STYLE_OUTTER);
        InfoFlowCardDownloadWidget downloadWidget = getDownloadWidget();
        // The identity check keeps the same download widget from being added to the subtitle row a
        // second time.
        if (this.contentWidget.downloadWidget != downloadWidget) {
            this.contentWidget.downloadWidget = downloadWidget;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ResTools.getDimenInt(R.dimen.infoflow_card_download_button_height));
            // The left margin separates the download widget from the subtitle text beside it.
            lp.leftMargin = (int) ResTools.getDimen(R.dimen.infoflow_single_image_item_margin);
            this.contentWidget.subtitleContainer.addView(this.contentWidget.downloadWidget, lp);
        }
        addContentView(this.contentWidget);
    }

    @Override
    public final void onThemeChanged() {
        super.onThemeChanged();
        if (this.contentWidget != null) {
            this.contentWidget.onThemeChanged();
        }
        if (this.summaryView != null) {
            this.summaryView.onThemeChanged();
        }
    }

    @Override
    public final void initContent(Context context) {
    }

    @Override
    public final void bind(int position, ChannelArticle itemData) {
        // Accepts only non-null Article data whose type is DOWNLOAD_IMAGE. This is checked before
        // super.bind runs.
        if (this.contentWidget == null || !(itemData != null && (itemData instanceof Article) && itemData.getDataType() == CardType.DOWNLOAD_IMAGE)) {
            throw new RuntimeException("Invalid card data or image widget is null. DataType:" + itemData.getDataType() + " CardType:" + CardType.DOWNLOAD_IMAGE);
        }
        super.bind(position, itemData);
        Article article = (Article) itemData;
        AbstractPicCard listScrollListener = this.contentWidget;
        String title = article.getContentInfo().title;
        String subTitle = article.getContentInfo().subTitle;
        // highlighted keeps the read state on the widget, and it decides the title color below.
        listScrollListener.highlighted = article.isRead();
        // An empty title hides the title view entirely, unlike the article card, which always
        // shows one.
        if (StringUtils.isNotEmpty(title)) {
            listScrollListener.titleView.setVisibility(View.VISIBLE);
            listScrollListener.titleView.setText(title);
            listScrollListener.titleView.setTextColor(ResTools.getColor(listScrollListener.highlighted ? "default_gray75" : "default_grayblue"));
        } else {
            listScrollListener.titleView.setVisibility(View.GONE);
        }
        // The download widget lives inside subtitleContainer, so an empty subtitle hides the
        // download widget as well.
        if (StringUtils.isEmpty(subTitle)) {
            listScrollListener.subtitleContainer.setVisibility(View.GONE);
        } else {
            listScrollListener.subtitleContainer.setVisibility(View.VISIBLE);
            listScrollListener.subtitleView.setText(subTitle);
        }
        ArticleSummary barInfo = ArticleSummary.fromArticle(article);
        this.contentWidget.bottomBar.bindSummary(barInfo);
        this.contentWidget.imageView.bindArticle(article);
        // Both listeners are rebuilt on each bind, so the bottom bar acts on the item that is
        // bound now.
        View.OnClickListener onClickListener = createItemClickListener(itemData);
        if (this.contentWidget.bottomBar != null) {
            this.contentWidget.bottomBar.itemClickListener = onClickListener;
        }
        View.OnClickListener onClickListener2 = createActionClickListener(itemData);
        if (this.contentWidget.bottomBar != null) {
            this.contentWidget.bottomBar.actionClickListener = onClickListener2;
        }
        ImageInfo info = Article.getCoverImage(article.getMediaInfo());
        // Uses the window width here. The height keeps the image's aspect ratio, capped at two
        // thirds of the screen height. For example, a 1008 px width and a 1000x500 image give
        // 500*1008/1000 = 504. An image without a usable size falls back to the small image
        // height.
        int availWidth = HardwareUtil.windowWidth - (ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12) * 2);
        int height = (int) ResTools.getDimen(R.dimen.infoflow_item_small_image_height);
        int maxHeight = (int) (HardwareUtil.screenHeight * 2.0f / 3.0f);
        if (info != null && info.width > 0 && info.height > 0) {
            height = Math.min((int) (((float) (info.height * availWidth)) / info.width), maxHeight);
        }
        this.contentWidget.imageParams.width = availWidth;
        this.contentWidget.imageParams.height = height;
        this.contentWidget.imageView.setLayoutParams(this.contentWidget.imageParams);
        this.contentWidget.imageView.setImageSize(availWidth, height);
        // With no cover image, the view gets an empty URL.
        String url = info == null ? "" : info.url;
        this.contentWidget.imageView.setImageUrl(url);
        // Runs only after every view above has been filled, with no arguments.
        handleAction(133, null, null);
    }

    @Override
    public final int getCardType() {
        return CardType.DOWNLOAD_IMAGE;
    }

    @Override
    public final void unbind() {
    }

    public final void showCloseButton() {
        if (this.contentWidget != null) {
            if (this.contentWidget.bottomBar != null) {
                this.contentWidget.bottomBar.showCloseIcon();
            }
        }
    }

    public final void hideCloseButton() {
        if (this.contentWidget != null) {
            if (this.contentWidget.bottomBar != null) {
                this.contentWidget.bottomBar.hideCloseIcon();
            }
        }
    }
}
