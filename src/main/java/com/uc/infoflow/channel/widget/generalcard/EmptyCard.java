/*
 * Draws a placeholder card that shows no article data. Two gray bars stand in for the title and
 * subtitle on the left, and a gray box stands in for a thumbnail on the right, with an optional
 * centered loading image over the box. initContent builds the view tree once and ends by calling
 * onThemeChanged, which paints the gray fills and sets the loading drawable; that method also
 * reruns on theme switches.
 */
package com.uc.infoflow.channel.widget.generalcard;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.util.CardType;
import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.channel.util.ChannelUtils;
import com.uc.infoflow.channel.widget.base.AbstractInfoFlowCard;

public final class EmptyCard extends AbstractInfoFlowCard {
    private FrameLayout titleContainer;
    private FrameLayout imageContainer;
    private ImageView smallImage;
    /**
     * GONE after initContent; code outside this class switches its visibility, and onThemeChanged
     * only refreshes its drawable, never its visibility.
     */
    public ImageView loadingImage;
    private ImageView titleImage;
    private ImageView subTitleImage;
    private LinearLayout rootLayout;
    public boolean isLoading = false;

    public EmptyCard(Context context) {
        super(context);
	}

	@Override
    public final void onThemeChanged() {
        super.onThemeChanged();
        titleImage.setBackgroundColor(ResTools.getColor("default_gray10"));
        subTitleImage.setBackgroundColor(ResTools.getColor("default_gray10"));
        smallImage.setBackgroundColor(ResTools.getColor("default_gray10"));
        ResTools.setImageViewDrawable(loadingImage, ResTools.getDrawable("infoflow_empty_card_loading.png"));
    }

    @Override
    public final void initContent(Context context) {
        int padding = (int) ResTools.getDimen(R.dimen.infoflow_item_padding);
		int packmargin = (int) ResTools.getDimen(R.dimen.infoflow_item_top_bottom_padding);
        int margin = ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12);
        titleContainer = new FrameLayout(context);
        titleImage = new ImageView(context);
        subTitleImage = new ImageView(context);
        // Both bars share one height and sit at the top-left of the same FrameLayout, so only
        // their top margins set the vertical gap between them, and their right margins set how far
        // short of the right edge each stops.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) ResTools.getDimen(R.dimen.infoflow_item_empty_card_title_height), Gravity.TOP | Gravity.LEFT);
        lp.topMargin = (int) ResTools.getDimen(R.dimen.infoflow_item_empty_card_title_top_margin);
        lp.rightMargin = (int) ResTools.getDimen(R.dimen.infoflow_item_empty_card_title_right_margin);
        titleContainer.addView(titleImage, lp);
        lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) ResTools.getDimen(R.dimen.infoflow_item_empty_card_title_height), Gravity.TOP | Gravity.LEFT);
        lp.topMargin = (int) ResTools.getDimen(R.dimen.infoflow_item_empty_card_sub_title_top_margin);
        lp.rightMargin = (int) ResTools.getDimen(R.dimen.infoflow_item_empty_card_sub_title_right_margin);//中间间隔
        titleContainer.addView(subTitleImage, lp);
        imageContainer = new FrameLayout(context);
        smallImage = new ImageView(context);
        int width;
        int height;
        // High-resolution screens use the smalldensity image size and other screens the regular
        // small-image size; only the gray box's size depends on this.
        if (ChannelUtils.isHighResScreen()) {
            width = (int) ResTools.getDimen(R.dimen.infoflow_item_smalldensity_small_image_width);
            height = (int) ResTools.getDimen(R.dimen.infoflow_item_smalldensity_small_image_height);
        } else {
            width = (int) ResTools.getDimen(R.dimen.infoflow_item_small_image_width);
            height = (int) ResTools.getDimen(R.dimen.infoflow_item_small_image_height);
        }
        lp = new FrameLayout.LayoutParams(width, height);
        lp.gravity = Gravity.TOP | Gravity.LEFT;
        lp.rightMargin = margin;
        lp.topMargin = margin;
        lp.bottomMargin = margin;
        imageContainer.addView(smallImage, lp);
        loadingImage = new ImageView(context);
        loadingImage.setVisibility(View.GONE);
        // Added after the gray box in the same FrameLayout, so it is drawn on top of it, centered.
        lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        imageContainer.addView(loadingImage, lp);
		int cardheight = (int) ResTools.getDimen(R.dimen.infoflow_item_general_card_height);
		// Weight 1.0 with MATCH_PARENT width gives the title column the row width left over after
		// the wrap-content image container.
		LinearLayout.LayoutParams packlp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, cardheight, 1.0F);
		packlp.bottomMargin = packmargin;
		packlp.topMargin = packmargin;
        rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.HORIZONTAL);
        rootLayout.setGravity(Gravity.CENTER_VERTICAL);
        rootLayout.setPadding(padding, 0, 0, margin);
        rootLayout.addView(titleContainer, packlp);
		LinearLayout.LayoutParams iconlp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		iconlp.leftMargin = (int) ResTools.getDimen(R.dimen.infoflow_item_image_and_title_margin);
        rootLayout.addView(imageContainer, iconlp);
        addView(rootLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		enabled = false;
        // Runs last so that every view it colors already exists.
        onThemeChanged();
    }

    @Override
    public final void bind(int position, ChannelArticle article) {
	}

    @Override
    public final void unbind() {
    }

    @Override
    public final int getCardType() {
        return CardType.EMPTY;
    }
}
