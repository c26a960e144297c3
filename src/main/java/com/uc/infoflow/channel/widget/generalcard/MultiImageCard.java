/*
 * Shows a gallery article as a wide first image with a title footer below it and an image-count
 * badge at the image's corner. initContent builds the layout in a RelativeLayout, and bind fills
 * it from an Article with no type check. In edit mode, setDividerVisible stores the flag and
 * onDataChanged uses it to pick which divider the footer shows. createTagList places the tag list
 * inside the title footer, so initContent must run before it.
 */
package com.uc.infoflow.channel.widget.generalcard;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.bean.image.ImageInfo;
import com.uc.application.infoflow.model.util.CardType;
import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.channel.widget.base.netimage.NetImageWrapper;
import com.uc.infoflow.channel.widget.model.ArticleSummary;
import com.uc.infoflow.channel.widget.article.TagContainerView;
import com.uc.util.base.device.HardwareUtil;

import java.util.List;

public final class MultiImageCard extends BaseArticleCard {
    private NetImageWrapper imageWrapper;
    private CardFooterLayout titleWidget;
    private ImageCountView countBadge;
    /**
     * Set by setDividerVisible and read by onDataChanged. It starts as false, so dividers are
     * hidden until edit mode is turned on.
     */
    private boolean isEditing;

    public MultiImageCard(Context context) {
        super(context);
    }

    @Override
    public final void initContent(Context context) {
        RelativeLayout cardView = new RelativeLayout(context);
        cardView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addContentView(cardView);
        int imgHeight = ResTools.getDimenInt(R.dimen.infoflow_pic_card_single_image_height);
        this.imageWrapper = new NetImageWrapper(context);
        // The relative rules below refer to ids 1 and 2, so these ids and the rules must change
        // together.
        this.imageWrapper.setId(1);
        // The image is requested at the full window width and a fixed height from resources.
        this.imageWrapper.setImageSize(HardwareUtil.windowWidth, imgHeight);
        RelativeLayout.LayoutParams imageLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imgHeight);
        cardView.addView(this.imageWrapper, imageLp);
        this.titleWidget = new CardFooterLayout(context);
        this.titleWidget.setId(2);
        RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The title sits under the image.
        titleLp.addRule(RelativeLayout.BELOW, 1);
        cardView.addView(this.titleWidget, titleLp);
        this.countBadge = new ImageCountView(context);
        RelativeLayout.LayoutParams countLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The badge sits at the image's bottom right corner, just over the title.
        countLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        // Placing the badge above view 2 puts it at the bottom edge of the image.
        countLp.addRule(RelativeLayout.ABOVE, 2);
        countLp.setMargins(0, 0, ResTools.getDimenInt(R.dimen.infoflow_pic_card_img_count_margin_right), ResTools.getDimenInt(R.dimen.infoflow_pic_card_img_count_margin_bottom));
        cardView.addView(this.countBadge, countLp);
    }

    @Override
    public final void onThemeChanged() {
        super.onThemeChanged();
        if (this.imageWrapper != null) {
            this.imageWrapper.onThemeChange();
        }
        if (this.titleWidget != null) {
            this.titleWidget.onThemeChanged();
        }
        if (this.countBadge != null) {
            this.countBadge.applyStyle();
        }
    }

    @Override
    public final void bind(int position, ChannelArticle itemData) {
        super.bind(position, itemData);
        // The cast assumes the data is an Article, because nothing checks the data type here.
        Article article = (Article) itemData;
        List<ImageInfo> images = article.getMediaInfo().images;
        // Only the first image is shown, and an empty list skips setting any URL.
        if (images.size() > 0) {
            this.imageWrapper.setImageUrl(images.get(0).url);
        }
        // The read flag is passed along so the footer can color the title.
        this.titleWidget.setTitleText(article.getContentInfo().title, article.isRead());
        this.titleWidget.setSublineData(ArticleSummary.fromArticle(article));
        this.titleWidget.setClickListener(createItemClickListener(itemData));
        // The badge counts gallery items, not the images list. A null gallery list counts as 0.
        if (article.getMediaInfo().galleryItems != null) {
            this.countBadge.setCount(article.getMediaInfo().galleryItems.size());
        } else {
            this.countBadge.setCount(0);
        }
    }

    @Override
    public final void unbind() {
    }

    @Override
    public final int getCardType() {
        return CardType.MULTI_IMAGE;
    }

    @Override
    public final void setDividerVisible(boolean isEditMode) {
        // This only records the edit flag. The dividers change on the next onDataChanged call.
        this.isEditing = isEditMode;
    }

    @Override
    public final void onDataChanged(ChannelArticle channelArticle) {
        // Outside delete mode, or with no item, both dividers are hidden. Otherwise picture-type
        // items show the bottom divider and every other item the top one.
        if (!this.isEditing || channelArticle == null) {
            this.titleWidget.hideDividers();
        } else if (channelArticle != null) {
            // The album, gallery and multi-image types count as picture items.
            if (channelArticle.getDataType() == CardType.IMAGE_ALBUM || channelArticle.getDataType() == CardType.IMAGE_GALLERY || channelArticle.getDataType() == CardType.MULTI_IMAGE) {
                this.titleWidget.showBottomDivider();
            } else {
                this.titleWidget.showTopDivider();
            }
        }
    }

    @Override
    protected final void createTagList() {
        // The tag list gets item_padding on its sides and dimen_5 above and below.
        int verticalPadding = (int) ResTools.getDimen(R.dimen.infoflow_common_dimen_5);
        int horizontalPadding = (int) ResTools.getDimen(R.dimen.infoflow_item_padding);
        this.tagList = new TagContainerView(getContext(), this);
        this.tagList.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The footer goes inside the title widget instead of the card root. This relies on
        // initContent having run first, because titleWidget is null until then.
        this.titleWidget.contentContainer.addView(this.tagList, layoutParams);
    }
}
