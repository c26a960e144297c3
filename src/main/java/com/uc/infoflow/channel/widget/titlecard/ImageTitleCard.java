/*
 * Shows a title bar beside a small fixed-size image. bind reads a TitledArticle whose extraDesc
 * names a drawable, plus the title and the extra icon and URL for the bar. The drawable name is
 * kept in a field so onThemeChanged can reload the image for the current theme. initContent builds
 * the views and then calls onThemeChanged once, so both must exist before the first theme pass.
 */
package com.uc.infoflow.channel.widget.titlecard;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.bean.channelarticles.TitledArticle;
import com.uc.application.infoflow.model.util.CardType;
import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.channel.util.ChannelUtils;
import com.uc.infoflow.channel.widget.base.AbstractInfoFlowCard;
import com.uc.infoflow.channel.widget.base.TitleAndBottomBar;
import com.uc.infoflow.channel.widget.model.ArticleSummary;
import com.uc.util.base.string.StringUtils;

/**
 * 图片标题卡片
 */
public final class ImageTitleCard extends AbstractInfoFlowCard {
    /**
     * Created as a CardTitleBar, so the bar reports this card as its parent.
     */
    private TitleAndBottomBar titleBar;
    /**
     * Drawable name from the last bind; when it is null or empty, the image is cleared instead of
     * loaded.
     */
    private String imageName;
    private LinearLayout container;
    private ImageView imageView;

    public ImageTitleCard(Context context) {
        super(context);
    }

    @Override
    public final void onThemeChanged() {
        super.onThemeChanged();

        // Reloads by name so a theme switch picks up the matching themed drawable.
        if (StringUtils.isEmpty(imageName)) {
            imageView.setImageDrawable(null);
        } else {
            imageView.setImageDrawable(ResTools.getDrawableSmart(imageName));
        }
        this.titleBar.onThemeChanged();
    }

    @Override
    public final void initContent(Context context) {
        int padding = (int) ResTools.getDimen(R.dimen.infoflow_item_padding);
        int vPadding = (int) ResTools.getDimen(R.dimen.infoflow_item_top_bottom_padding);
        int margin = ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12);

        imageView = new ImageView(context);

        int imageWidth;
        int imageHeight;
        // High-resolution screens use the smalldensity image dimensions instead of the regular
        // small-image ones.
        if (ChannelUtils.isHighResScreen()) {
            imageWidth = (int) ResTools.getDimen(R.dimen.infoflow_item_smalldensity_small_image_width);
            imageHeight = (int) ResTools.getDimen(R.dimen.infoflow_item_smalldensity_small_image_height);
        } else {
            imageWidth = (int) ResTools.getDimen(R.dimen.infoflow_item_small_image_width);
            imageHeight = (int) ResTools.getDimen(R.dimen.infoflow_item_small_image_height);
        }

        final FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(imageWidth, imageHeight);
        imageParams.leftMargin = (int) ResTools.getDimen(R.dimen.infoflow_item_image_and_title_margin);
        imageParams.topMargin = margin;
        imageParams.bottomMargin = margin;

        this.titleBar = new CardTitleBar(this, context);
        // Weight 1.0 lets the title bar take whatever width the fixed-size image leaves in the
        // horizontal row.
        final LinearLayout.LayoutParams titleBarParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) ResTools.getDimen(R.dimen.infoflow_item_general_card_height),
                        1.0F);
        titleBarParams.bottomMargin = vPadding;
        titleBarParams.topMargin = vPadding;

        this.container = new LinearLayout(context);
        this.container.setOrientation(LinearLayout.HORIZONTAL);
        this.container.setGravity(Gravity.CENTER_VERTICAL);
        // The bottom padding is twice the margin, leaving more space under the row than above it.
        this.container.setPadding(padding, margin, margin, margin * 2);
        this.container.addView(this.titleBar, titleBarParams);
        this.container.addView(this.imageView, imageParams);

        addView(this.container);

        // Runs before any bind, while imageName is still null, so the image starts empty and the
        // title bar gets its initial theme.
        onThemeChanged();
    }

    @Override
    public final void bind(int position, ChannelArticle channelArticle) {
        boolean valid = channelArticle != null && CardType.IMAGE_TITLE == channelArticle.getCardType();
        if (!valid) {
            throw new RuntimeException("Invalid card data. CardType:" + channelArticle.getCardType() + " Expected:" + CardType.IMAGE_TITLE);
        }
        // The cast assumes any IMAGE_TITLE card type is backed by a TitledArticle.
        final TitledArticle titledArticle = (TitledArticle) channelArticle;
        imageName = titledArticle.extraDesc;
        if (StringUtils.isEmpty(imageName)) {
            imageView.setImageDrawable(null);
        } else {
            imageView.setImageDrawable(ResTools.getDrawableSmart(imageName));
        }

        // Only the title is set; the subtitle is left null.
        this.titleBar.setTitleAndSubtitle(titledArticle.mTitle, null, false);
        // A fresh ArticleSummary is built on every bind, so no extras carry over from the previous
        // article.
        final ArticleSummary bottomBarInfo = new ArticleSummary();
        bottomBarInfo.extraIcon = titledArticle.extraIcon;
        bottomBarInfo.extraUrl = titledArticle.extraUrl;
        this.titleBar.setItemData(bottomBarInfo);
    }

    @Override
    public final void unbind() {
    }

    @Override
    public final int getCardType() {
        return CardType.IMAGE_TITLE;
    }

}
