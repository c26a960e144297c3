/*
 * Lays out a card as one vertically centred horizontal row, with a fixed-size network image on one
 * side and a DelegatingTitleBar filling the rest. Its final init replaces the layout from
 * BaseGeneralCard. Because the base constructor calls init, this layout is built during
 * construction, before any subclass constructor body runs. The imageOnLeft flag sets the order of
 * image and title and which margin separates them.
 */
package com.uc.infoflow.channel.widget.generalcard;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.channel.widget.base.netimage.NetImageWrapper;

public abstract class AbstractHorizontalCard extends BaseGeneralCard {
    public AbstractHorizontalCard(Context context, boolean imageOnLeft) {
        super(context, imageOnLeft);
    }

    @Override
    protected final void init(Context context, boolean imageOnLeft) {
        int imgMarginTop;
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams lp;
        // The bottom padding depends on the image side, while the left, top and right padding all
        // use the 12 text margin.
        if (imageOnLeft) {
            imgMarginTop = ResTools.getDimenInt(R.dimen.infoflow_general_image_left_padding_top);
        } else {
            imgMarginTop = (int)ResTools.getDimen(R.dimen.infoflow_item_vertical_padding);
        }
        int itemPaddingHorizontal = ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12);
        setPadding(itemPaddingHorizontal, itemPaddingHorizontal, itemPaddingHorizontal, imgMarginTop);

        image = new NetImageWrapper(context);
        int imgWidth = (int) ResTools.getDimen(R.dimen.infoflow_item_smalldensity_small_image_width);
        int imgHeight = (int) ResTools.getDimen(R.dimen.infoflow_item_smalldensity_small_image_height);
        image.setImageSize(imgWidth, imgHeight);
        lp = new LinearLayout.LayoutParams(imgWidth, imgHeight);
        titleBar = new DelegatingTitleBar(this, context);
        // Zero width with weight 1 lets the title take all the width left after the image and its
        // margin.
        titleLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        if (imageOnLeft) {
            lp.rightMargin = (int) ResTools.getDimen(R.dimen.infoflow_general_image_left_margin);
            addView(image, lp);
            addView(titleBar, titleLayoutParams);
        } else {
            lp.leftMargin = (int) ResTools.getDimen(R.dimen.infoflow_general_image_right_margin);
            addView(titleBar, titleLayoutParams);
            addView(image, lp);
        }
        // This call must come after both views are created, since theme handling dereferences
        // titleBar and image.
        onThemeChanged();
    }
}
