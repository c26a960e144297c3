/*
 * Draws an empty band of fixed height, dpToPxI(60), across the full offered width, coloured
 * default_gray10 and recoloured on theme changes.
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
 * The empty placeholder a list of few messages ends with (EmptyData), so the last card is not stuck to the bottom.
 */
public class HomeDividerView extends BaseItemView {
    private final int bandHeight = ResTools.dpToPxI(60.0f);

    public HomeDividerView(Context context) {
        super(context);
        // Called once here because the base constructor does not colour the view.
        onThemeChange();
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the spec's mode and any children; only the width's size is taken from the
        // parent.
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), this.bandHeight);
    }

    @Override
    protected void onThemeChange() {
        setBackgroundColor(ResTools.getColor("default_gray10"));
    }
}
