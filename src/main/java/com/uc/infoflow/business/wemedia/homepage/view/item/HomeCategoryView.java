/*
 * Lays out an article card: a FrameLayout of fixed height holds the picture, which fills it, and
 * the title on top, pinned to its bottom. Callers set the title through setTitle and load the
 * picture into getImageView. onThemeChange colours the card, the title text and the band behind
 * it.
 */
package com.uc.infoflow.business.wemedia.homepage.view.item;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;

/**
 * An article with a large picture and its title laid over the picture's foot.
 */
public class HomeCategoryView extends BaseItemView {
    private final android.widget.FrameLayout frame;
    private final ImageView imageView;
    private final TextView titleText;

    public HomeCategoryView(Context context) {
        super(context);
        int padding = ResTools.dpToPxI(12.0f);
        // The padding on every side narrows the frame: a row W pixels wide gives a frame W minus
        // twice dpToPxI(12) wide and dpToPxI(180) high.
        setPadding(padding, padding, padding, padding);
        this.frame = new android.widget.FrameLayout(context);
        addView(this.frame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResTools.dpToPxI(180.0f)));
        this.imageView = new ImageView(context);
        // CENTER_CROP fills the whole frame and cuts off whatever overflows, so the picture's
        // proportions never change the card's height.
        this.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.frame.addView(this.imageView, new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.titleText = new TextView(context);
        this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(16.0f));
        this.titleText.setMaxLines(2);
        int titlePadding = ResTools.dpToPxI(8.0f);
        this.titleText.setPadding(titlePadding, titlePadding, titlePadding, titlePadding);
        android.widget.FrameLayout.LayoutParams titleParams = new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.gravity = Gravity.BOTTOM;
        // Added after the picture, so the FrameLayout draws the title over it.
        this.frame.addView(this.titleText, titleParams);
        onThemeChange();
    }

    public final ImageView getImageView() {
        return this.imageView;
    }

    public final void setTitle(String title) {
        this.titleText.setText(title);
    }

    @Override
    protected void onThemeChange() {
        setBackgroundColor(ResTools.getColor("default_white"));
        // The title text takes default_white, the same key as the card, but it sits on the band
        // set on the next line, not on the card.
        this.titleText.setTextColor(ResTools.getColor("default_white"));
        this.titleText.setBackgroundColor(ResTools.getColor("constant_black50"));
    }
}
