/*
 * Draws a divider band whose height callers can change: setDividerHeight updates it and asks for a
 * new layout, and onMeasure reports it with the full offered width.
 */
package com.uc.infoflow.business.wemedia.homepage.view.item;

import android.content.Context;
import android.view.View;

import com.uc.base.util.temp.ResTools;

/**
 * The gap between two cards of a we-media list: a full-width band of the list's background
 * colour, dividerHeight pixels high (one dp until set).
 */
public class HomeCardView extends BaseItemView {
    private int dividerHeight = ResTools.dpToPxI(1.0f);

    public HomeCardView(Context context) {
        super(context);
        onThemeChange();
    }

    public final void setDividerHeight(int height) {
        // A divider whose height is not set (-1) keeps the one-dp default.
        if (height >= 0 && this.dividerHeight != height) {
            this.dividerHeight = height;
            requestLayout();
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width comes from the spec size alone, whatever its mode.
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), this.dividerHeight);
    }

    @Override
    public final void onThemeChange() {
        setBackgroundColor(ResTools.getColor("default_gray10"));
    }
}
