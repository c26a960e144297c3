/*
 * Builds and fills a feed card for one constellation entry: a network background image with a
 * detail panel layered over it, filled from a ChannelArticleBundle. initContent creates both
 * views, applies the theme and wires the "more" area and change button. bind copies the bundle's
 * fields into the panel, and onThemeChanged re-applies colours and drawables to the panel, star
 * rows and image. initContent must run before bind or onThemeChanged, because both read the holder
 * and image wrapper it creates.
 */
package com.uc.infoflow.channel.widget.constellation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticleBundle;
import com.uc.application.infoflow.model.util.CardType;
import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.channel.widget.base.AbstractInfoFlowCard;
import com.uc.infoflow.channel.widget.base.netimage.NetImageWrapper;
import com.uc.util.base.string.StringUtils;

public final class ConstellationCard extends AbstractInfoFlowCard {
    /**
     * The bundle from the last accepted bind; it is package-visible and not cleared by unbind.
     */
    ChannelArticleBundle article;
    private ConstellationCardHolder holder;
    private NetImageWrapper imageWrapper;

    public ConstellationCard(Context context) {
        super(context);
    }

    @Override
    public final void initContent(Context context) {
        // The holder must exist before onThemeChanged runs at the end of this method, since that
        // method dereferences it.
        holder = new ConstellationCardHolder(context);

        int padding = (int) ResTools.getDimen(R.dimen.infoflow_item_padding);

        imageWrapper = new NetImageWrapper(getContext());
        // The background image fills the card inside the item margins. It is added before the
        // holder, and FrameLayout draws children in the order they are added, so the panel is
        // drawn over the image.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.LEFT;
        layoutParams.leftMargin = padding;
        layoutParams.rightMargin = padding;
        layoutParams.topMargin = (int) ResTools.getDimen(R.dimen.infoflow_item_top_bottom_padding);
        layoutParams.bottomMargin = (int) ResTools.getDimen(R.dimen.infoflow_item_top_bottom_padding);
        addView(imageWrapper, layoutParams);

        // The panel wraps its content height and uses the same margins as the image, so its top
        // and side edges line up with the image's.
        FrameLayout.LayoutParams viewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        viewParams.gravity = Gravity.LEFT;
        viewParams.leftMargin = padding;
        viewParams.rightMargin = padding;
        viewParams.topMargin = (int) ResTools.getDimen(R.dimen.infoflow_item_top_bottom_padding);
        viewParams.bottomMargin = (int) ResTools.getDimen(R.dimen.infoflow_item_top_bottom_padding);
        addView(holder, viewParams);

        // Applying the theme here gives the views their colours and drawables before the first
        // bind; it must come after both views have been added.
        onThemeChanged();
        holder.moreContainer.setOnClickListener(new CardClickListener(this));
        holder.changeButton.setOnClickListener(new ChangeClickListener(this));
    }

    @Override
    public final void bind(int positionInList, ChannelArticle data) {
        // Data of any other type, or a call made before initContent when the holder is still null,
        // is ignored and the card keeps its previous content.
        if ((data instanceof ChannelArticleBundle) && holder != null) {
            article = (ChannelArticleBundle) data;
            // If an article has no background image, the background image keeps whatever the
            // previous bind set.
            {
                if (article != null) {
                    holder.nameText.setText(article.getName());
                    holder.dateText.setText(article.getDateRange());
                    // Ratings are cast to int, so a fractional value such as 3.7 shows 3 filled
                    // stars; a negative value is ignored by setRating and the previous stars
                    // remain.
                    holder.firstStars.setRating((int) article.getFirstRating());
                    holder.secondStars.setRating((int) article.getSecondRating());
                    holder.iconImage.setImageUrl(article.getIconUrl());
                    holder.contentText.setText(article.getContent());
                    // the "more" entry is shown only when both its text and its link are present
                    if (StringUtils.isNotEmpty(article.getMoreText()) && StringUtils.isNotEmpty(article.getMoreUrl())) {
                        // The divider is shown and hidden together with the "more" container.
                        holder.moreContainer.setVisibility(View.VISIBLE);
                        holder.divider.setVisibility(View.VISIBLE);
                        holder.moreText.setText(article.getMoreText());
                    } else {
                        holder.divider.setVisibility(View.GONE);
                        holder.moreContainer.setVisibility(View.GONE);
                    }
                }
                if (article.getBackgroundImage() != null) {
                    imageWrapper.setImageSize(article.getBackgroundImage().width, article.getBackgroundImage().height);
                    imageWrapper.setImageUrl(article.getBackgroundImage().url);
                }
            }
        }
    }

    /**
     * Nothing is released here; the views keep the last bound content until the next bind
     * overwrites it.
     */
    @Override
    public final void unbind() {
    }

    @Override
    public final int getCardType() {
        return CardType.CONSTELLATION;
    }

    @Override
    public final void onThemeChanged() {
        // Every resource is fetched again here, so calling this after a theme switch picks up the
        // new theme's assets.
        super.onThemeChanged();
        holder.iconImage.onThemeChange();
        holder.iconBackground.setBackgroundDrawable(ResTools.getDrawableSmart("infoflow_constellation_icon_bg.png"));
        holder.changeButton.setBackgroundDrawable(ResTools.getDrawableSmart("infoflow_constellation_change_btn_bg.png"));
        holder.nameText.setTextColor(ResTools.getColor("infoflow_constellation_name_text_color"));
        // One drawable instance is shared by both dot images.
        Drawable starDot = ResTools.getDrawableSmart("infoflow_constellation_star_dot.png");
        holder.firstDotImage.setImageDrawable(starDot);
        holder.secondDotImage.setImageDrawable(starDot);
        holder.dateText.setTextColor(ResTools.getColor("infoflow_constellation_name_text_color"));
        holder.contentText.setTextColor(ResTools.getColor("default_white"));
        holder.changeIcon.setImageDrawable(ResTools.getDrawableSmart("infoflow_constellation_change_icon.png"));
        holder.labelText.setTextColor(ResTools.getColor("default_white"));
        holder.firstStarsLabel.setTextColor(ResTools.getColor("default_white"));
        holder.secondStarsLabel.setTextColor(ResTools.getColor("default_white"));
        holder.moreText.setTextColor(ResTools.getColor("default_white"));
        holder.moreIcon.setImageDrawable(ResTools.getDrawableSmart("infoflow_constellation_more_icon.png"));
        // Each star row re-applies its stored rating, which fetches the star drawables for the
        // current theme.
        holder.firstStars.onThemeChange();
        holder.secondStars.onThemeChange();
        holder.divider.setBackgroundColor(ResTools.getColor("default_gray25"));
        imageWrapper.onThemeChange();
    }
}
