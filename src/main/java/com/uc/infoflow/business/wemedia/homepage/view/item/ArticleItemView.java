/*
 * Builds an article row: a title on the left takes whatever width is left over, and a square
 * picture sits on the right. The base class recolours the row on theme changes. Callers set the
 * title through setTitle and load the picture into the public imageView, sized by getImageSize.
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
 * An article row: its title on the left and a small picture on the right.
 */
public class ArticleItemView extends BaseItemView {
    private final TextView titleText;
    public final ImageView imageView;
    private final int imageSize = ResTools.dpToPxI(60.0f);

    public ArticleItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        this.titleText = new TextView(context);
        this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(15.0f));
        this.titleText.setMaxLines(2);
        // Zero width with weight 1 makes the title take what the picture leaves: a row W pixels
        // wide gives it W minus dpToPxI(60) minus dpToPxI(10).
        addView(this.titleText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        this.imageView = new ImageView(context);
        this.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(this.imageSize, this.imageSize);
        imageParams.leftMargin = ResTools.dpToPxI(10.0f);
        addView(this.imageView, imageParams);
        // Called last because onThemeChange writes to titleText, which must already exist.
        onThemeChange();
    }

    public final void setTitle(String title) {
        this.titleText.setText(title);
    }

    public final int getImageSize() {
        return this.imageSize;
    }

    @Override
    protected void onThemeChange() {
        setBackgroundColor(ResTools.getColor("default_white"));
        this.titleText.setTextColor(ResTools.getColor("default_grayblue"));
    }
}
