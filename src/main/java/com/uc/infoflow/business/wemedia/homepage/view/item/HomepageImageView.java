/*
 * Builds an article card that stacks a title of at most two lines, a picture of fixed height and a
 * subtitle of at most three lines, each filling the padded width. Callers set the title through
 * setTitle, load the picture into getImageView and write the subtitle through the public
 * subtitleText. onThemeChange colours the card and both texts; the picture takes no theme colour.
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
 * An article with title, a full-width picture and a subtitle below it.
 */
public class HomepageImageView extends BaseItemView {
    private final TextView titleText;
    private final ImageView imageView;
    public final TextView subtitleText;

    public HomepageImageView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = ResTools.dpToPxI(12.0f);
        setPadding(padding, padding, padding, padding);
        this.titleText = new TextView(context);
        this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(17.0f));
        this.titleText.setMaxLines(2);
        addView(this.titleText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.imageView = new ImageView(context);
        this.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Unlike HomeImageView, the height is fixed at dpToPxI(160) and CENTER_CROP trims the
        // picture to fit, so the card's height does not depend on the picture.
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResTools.dpToPxI(160.0f));
        imageParams.topMargin = ResTools.dpToPxI(8.0f);
        addView(this.imageView, imageParams);
        this.subtitleText = new TextView(context);
        this.subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(13.0f));
        this.subtitleText.setMaxLines(3);
        LinearLayout.LayoutParams subtitleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The picture and the subtitle each sit dpToPxI(8) below the view above them. The card's
        // height is therefore the title and subtitle heights plus dpToPxI(160), twice dpToPxI(8)
        // and twice dpToPxI(12) of padding.
        subtitleParams.topMargin = ResTools.dpToPxI(8.0f);
        addView(this.subtitleText, subtitleParams);
        onThemeChange();
    }

    public final void setTitle(String title) {
        this.titleText.setText(title);
    }

    public final ImageView getImageView() {
        return this.imageView;
    }

    @Override
    protected void onThemeChange() {
        setBackgroundColor(ResTools.getColor("default_white"));
        this.titleText.setTextColor(ResTools.getColor("default_grayblue"));
        this.subtitleText.setTextColor(ResTools.getColor("default_gray50"));
    }
}
