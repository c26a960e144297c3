/*
 * Changes measuring so that, when the parent does not fix the height, the grid is as tall as all
 * its item rows at itemHeight each, plus spacing and padding. It swallows every touch while
 * interactionEnabled is false.
 */
package com.uc.framework.ui.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid that lays out all of its rows when its height is not fixed (e.g. inside a scrolling
 * page), each row itemHeight tall. headerViewInfos holds the full-width header rows that come
 * before the items (each takes one row, i.e. numColumns positions). While interactionEnabled is
 * off, touches are swallowed.
 */
public class HeaderFooterGridView extends GridView {
    public final List headerViewInfos = new ArrayList();
    /** The height of one row of items in pixels; 0 lets the grid measure its rows itself. */
    public int itemHeight;
    public boolean interactionEnabled = true;

    public HeaderFooterGridView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An exact height from the parent is kept as given.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        if (this.itemHeight <= 0 || getAdapter() == null) {
            // With no row height or no adapter to count, the large AT_MOST limit lets the grid
            // size itself to its content. The shift keeps the value clear of the bits MeasureSpec
            // uses for the mode.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int columns = Math.max(1, getNumColumns());
        int rows = (getAdapter().getCount() + columns - 1) / columns;
        // e.g. 7 items in 3 columns make 3 rows; with itemHeight 100, spacing 10 and no padding,
        // the height is 300 + 20 = 320.
        int height = getPaddingTop() + getPaddingBottom() + rows * this.itemHeight + Math.max(0, rows - 1) * getVerticalSpacing();
        // resolveSize caps the height at the parent's AT_MOST limit.
        setMeasuredDimension(getMeasuredWidth(), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!this.interactionEnabled) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
