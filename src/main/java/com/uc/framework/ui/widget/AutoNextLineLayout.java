/*
 * Places visible children in rows from the left, starting a new row when the next child would go
 * past the inner width. onMeasure and onLayout run the same wrapping, so the measured height
 * matches the rows laid out; a change to one must be made to the other.
 */
package com.uc.framework.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right, going on to the next line when one does not fit.
 */
public class AutoNextLineLayout extends ViewGroup {
    public int horizontalSpacing;
    public int verticalSpacing;

    public AutoNextLineLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // Each child may be at most the inner width and any height it likes.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int x = 0;
        int lineHeight = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.measure(childWidthSpec, childHeightSpec);
            // The x > 0 test lets a child wider than the row take a row alone, instead of leaving
            // an empty row above it. For example, with inner width 100, spacing 10 and three
            // 40-wide children, x runs 50 then 100, and the third child wraps because 100 + 40 >
            // 100.
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                height += lineHeight + this.verticalSpacing;
                x = 0;
                lineHeight = 0;
            }
            x += child.getMeasuredWidth() + this.horizontalSpacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // The last row has no row after it, so its height is added here without verticalSpacing.
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        // Width always takes the full spec size; height is the rows' total, limited by the height
        // spec.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Matches onMeasure's inner width when the view was given the width it measured.
        int width = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                y += lineHeight + this.verticalSpacing;
                x = 0;
                lineHeight = 0;
            }
            int left = getPaddingLeft() + x;
            child.layout(left, y, left + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + this.horizontalSpacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}
