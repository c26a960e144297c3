/*
 * Image-and-text article card whose body is a BaseGeneralCard chosen by screen class, with a
 * bottom bar and a download bar added beneath it. The constructor builds every view itself, so
 * initContent does nothing. bind checks the item, then sends the subtitle either to the download
 * bar, when download info exists, or to the body, and wires up the summary, the listeners and the
 * first image. onAppear and onDisappear show and hide the body's own bottom bar.
 */
package com.uc.infoflow.channel.widget.generalcard;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.bean.image.ImageInfo;
import com.uc.application.infoflow.model.util.CardType;
import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.channel.util.ChannelUtils;
import com.uc.infoflow.channel.widget.base.BottomBarView;
import com.uc.infoflow.channel.widget.base.InfoFlowCardDownloadWidget;
import com.uc.infoflow.channel.widget.model.ArticleSummary;

public final class SimpleCardWithDownload extends BaseArticleCard{
    /**
     * Chooses between BIG_IMAGE_TEXT and IMAGE_TEXT in getCardType, and bind rejects any item
     * whose card type differs.
     */
    private boolean isBigImage = false;
    private BaseGeneralCard content;
    BottomBarView bottomBar;
    private SubtitleView downloadBar;

    public SimpleCardWithDownload(Context context, boolean isBigImage) {
        super(context);
        // High-res screens get a ParentedPanel and others a DefaultCardContent; both receive this
        // card and the big-image flag.
        if (ChannelUtils.isHighResScreen()) {
            content = new ParentedPanel(this, context, isBigImage);
        } else {
            content = new DefaultCardContent(this, context, isBigImage);
        }
        this.isBigImage = isBigImage;
        addContentView(content);

        bottomBar = new ParentedSubPanel(this, context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        params.bottomMargin = (int) ResTools.getDimen(R.dimen.infoflow_item_text_margin_12);
        addCardView(bottomBar, params);
        int padding = (int) ResTools.getDimen(R.dimen.infoflow_item_text_margin_12);
        bottomBar.setPadding(padding, 0, ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12), 0);
        // Starts GONE, and no code in this class changes that visibility.
        bottomBar.setVisibility(View.GONE);

        // The callback receives this card, which gives the body a way back to its owner.
        content.setBottomBarCallback(new BottomBarVisibilityCallback(this));

        // The download widget sits in its own bar, right-aligned and vertically centred at the
        // fixed download-button height.
        downloadBar = new SubtitleView(getContext());
        InfoFlowCardDownloadWidget downLoad = getDownloadWidget();
        downLoad.setColorStyle(InfoFlowCardDownloadWidget.ColorStyle.STYLE_OUTTER);
        downLoad.setColorStyle(InfoFlowCardDownloadWidget.ColorStyle.STYLE_OUTTER);
        FrameLayout.LayoutParams downLoadParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, 
            ResTools.getDimenInt(R.dimen.infoflow_card_download_button_height));
        downLoadParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        downloadBar.addView(downLoad, downLoadParams);
        LinearLayout.LayoutParams downLoadBarParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        downLoadBarParams.bottomMargin = (int) ResTools.getDimen(R.dimen.infoflow_item_text_margin_12);
        addCardView(downloadBar, downLoadBarParams);
    }

    @Override
    public final void initContent(Context context) {
        //do nothing
    }

    @Override
    public final void bind(int position, ChannelArticle item) {
        // The item must be a non-null Article whose card type equals this card's type; otherwise
        // bind throws before touching any view or calling super.bind.
        boolean isValid = item != null && item instanceof Article && getCardType() == 
            item.getCardType();

        if (content == null || !isValid) {
            throw new RuntimeException("Invalid card data or article widget is null. DataType:" +
                item.getCardType() + " CardType:" + getCardType());
        }

        super.bind(position, item);

        Article article = (Article) item;
        String title = article.getArticleInfo().title;

        String downloadText = article.getArticleInfo().subTitle;
        boolean hasDownloadInfo = hasDownloadInfo();
        
        // With download info, the subtitle text goes to the download bar and the body's subtitle
        // is set to the empty string, so the text appears only once. Without it, the download bar
        // is GONE and the body shows the subtitle.
        if (hasDownloadInfo) {
            downloadBar.setVisibility(View.VISIBLE);
            downloadBar.subtitleView.setText(downloadText);
        } else {
            downloadBar.setVisibility(View.GONE);
        }

        String subTitle = hasDownloadInfo ? "" : article.getArticleInfo().subTitle;

        content.bindTitles(title, subTitle, article.isRead()); 

        // One summary object feeds both the body's item callback and the bottom bar.
        ArticleSummary as = ArticleSummary.fromArticle(article);
        content.setItemCallback(as);

        bottomBar.bindSummary(as);
        bottomBar.itemClickListener = createItemClickListener(item);
        bottomBar.actionClickListener = createActionClickListener(item);

        //image
        String imagePath = null;
        // imagePath stays null when the content has no images, and that null is passed on to the
        // body as is.
        if (Article.getImageCount(article.getContent()) > 0) {
            ImageInfo info = Article.getFirstImage(article.getContent());
            imagePath = info.url;
        }
        content.setImageUrl(imagePath);
        content.setArticle(article);
        content.setTitleClickListener(createItemClickListener(item));
        content.setBottomBarClickListener(createActionClickListener(item));
    }

    @Override
    public final int getCardType() {
        return isBigImage ? CardType.BIG_IMAGE_TEXT : CardType.IMAGE_TEXT;
    }

    @Override
    public final void onThemeChanged() {
        super.onThemeChanged();
        if (content != null) {
            content.onThemeChanged();
        }
        if (bottomBar != null) {
            bottomBar.onThemeChanged();
        }
        if (downloadBar != null) {
            downloadBar.onThemeChanged();
        }
    }

    @Override
    public final void unbind() {
    }

    @Override
    public final void onAppear() {
        // The null checks mirror the one in onThemeChanged; content is set in the constructor and
        // never cleared in this class.
        if (content != null) {
            content.showBottomBar();
        }
    }

    @Override
    public final void onDisappear() {
        if (content != null) {
            content.hideBottomBar();
        }
    }

}
