/*
 * Shrinks a ScrollView's measured height to fit its single child.
 */
package com.uc.infoflow.business.picview.infoflow;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

/**
 * The description scroller of the gallery title bar: as tall as its text, up to the height it is
 * given, and scrolling beyond that.
 */
final class FitScrollView extends ScrollView {
    final PicTitleBar titleBar;

    FitScrollView(PicTitleBar picTitleBar, Context context) {
        super(context);
        this.titleBar = picTitleBar;
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super measures the child first, which gives the full height of its text.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            int wanted = child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            // Only shrinks: with 300 px allowed and a child of 120 plus 10 padding above and
            // below, the height becomes 140, while a 500 px child keeps 300 and scrolls.
            if (wanted < getMeasuredHeight()) {
                setMeasuredDimension(getMeasuredWidth(), wanted);
            }
        }
    }
}
