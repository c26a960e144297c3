/*
 * Draws a band of fixed height, dpToPxI(10), across the full offered width in default_gray10,
 * recoloured when the theme changes.
 */
package com.uc.infoflow.business.wemedia.homepage.view.item;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;

/**
 * The padding a list ends with when it has no footer (PaddingData): a band of the list background.
 */
public class HomeSectionView extends BaseItemView {
    private final int bandHeight = ResTools.dpToPxI(10.0f);

    public HomeSectionView(Context context) {
        super(context);
        onThemeChange();
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Same measure rule as the other bands: the width comes from the spec's size, and the
        // height is fixed at bandHeight.
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), this.bandHeight);
    }

    @Override
    protected void onThemeChange() {
        setBackgroundColor(ResTools.getColor("default_gray10"));
    }
}
