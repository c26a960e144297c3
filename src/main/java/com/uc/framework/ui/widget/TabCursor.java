/*
 * Draws a bar mWidth wide, inset by mPadding on each side, at an x offset the caller moves as the
 * pages scroll. The bar sits at the bottom of the view, mHeight tall or the full height.
 */
package com.uc.framework.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * The bar under a tab row that shows which tab is current, moved along as the pages scroll.
 * Style 0 fills the bar with mColor; style 2 draws mDrawable in it.
 */
public class TabCursor extends View {
    public int mWidth;
    public int mHeight;
    public int mPadding;
    public int mColor;
    public int mStyle;
    public Drawable mDrawable;
    private int offset;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TabCursor(Context context) {
        super(context);
    }

    /**
     * The offset is in pixels from the view's left edge, and each change redraws.
     */
    public final void setOffset(int offset) {
        this.offset = offset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With offset 200, width 120 and padding 10, the bar spans 210 to 310.
        int left = this.offset + this.mPadding;
        int right = this.offset + this.mWidth - this.mPadding;
        // Padding of half the width or more leaves nothing to draw.
        if (right <= left) {
            return;
        }
        // A height of 0 or less, or one taller than the view, uses the view's height; the bar
        // keeps to the bottom.
        int height = this.mHeight > 0 ? Math.min(this.mHeight, getHeight()) : getHeight();
        int top = getHeight() - height;
        if (this.mStyle == 2 && this.mDrawable != null) {
            this.mDrawable.setBounds(left, top, right, top + height);
            this.mDrawable.draw(canvas);
        } else {
            this.paint.setColor(this.mColor);
            canvas.drawRect(left, top, right, top + height, this.paint);
        }
    }
}
