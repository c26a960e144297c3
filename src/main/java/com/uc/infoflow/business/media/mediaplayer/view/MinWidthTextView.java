/*
 * Single-line, centered text view whose measured width is raised to a stored minimum after normal
 * measuring.
 */
package com.uc.infoflow.business.media.mediaplayer.view;

import android.content.Context;
import android.view.Gravity;

import com.uc.framework.ui.widget.TextView;

/**
 * 单行居中的 TextView，宽度不小于minWidth
 */
public final class MinWidthTextView extends TextView {

    private int minWidth = 0;

    public MinWidthTextView(Context context) {
        super(context);
        this.setSingleLine();
        this.setGravity(Gravity.CENTER);
    }

    @Override
    public final void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int newWidth = getMeasuredWidth();
        // Only widens the view and never narrows it: a measured width of 40 with minWidth 60
        // becomes 60, keeping the measured height.
        if (newWidth < minWidth) {
            int height = getMeasuredHeight();
            this.setMeasuredDimension(minWidth, height);
        }
    }

}
