/*
 * Each dot's width comes from widthOf, which hands the current dot's extra width to its neighbour
 * in proportion to the scroll progress. layoutItems writes the dots' horizontal spans into
 * itemRects, centred as a row, and layoutItemHeights then sets their vertical spans.
 * setCurrentTab, setScrollProgress and size changes relayout the dots, and onDraw only paints the
 * stored rectangles. The caller must fill itemRects with itemCount rectangles, or nothing is laid
 * out.
 */
package com.uc.framework.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.uc.base.util.temp.ResTools;

/**
 * A row of dots, one a page, the current one drawn wider; while the pages scroll the current dot
 * shares its width with the one it moves to.
 */
public class TabIndicator extends View {
    public int itemCount;
    public int currentIndex = -1;
    /**
     * The rectangles are owned by the caller; layoutItems only changes their fields, and onDraw
     * skips null entries.
     */
    public RectF[] itemRects = new RectF[0];
    public int currentItemWidth = 24;
    public int itemWidth = 12;
    /**
     * The half sizes are kept separately and are not derived from the widths and heights;
     * itemHalfHeight sets both the vertical centring and the corner radius.
     */
    public int itemHalfWidth = 6;
    public int itemHeight = 12;
    public int itemHalfHeight = 6;
    public int itemSpace = 12;
    /**
     * 1 scrolling back, 2 forward, with the fraction of the way to the next dot.
     */
    private int scrollDirection;
    private float scrollProgress;
    /**
     * The dots' colour; the ones not current are drawn lighter.
     */
    public final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TabIndicator(Context context) {
        super(context);
        this.mPaint.setColor(ResTools.getColor("default_grayblue"));
    }

    public final void setCurrentTab(int index) {
        this.currentIndex = index;
        // Resetting the progress gives the new current dot its full width.
        this.scrollProgress = 0f;
        layoutItems();
        invalidate();
    }

    public final void setScrollProgress(int direction, float progress) {
        this.scrollDirection = direction;
        // Progress is clamped to 0..1.
        this.scrollProgress = Math.max(0f, Math.min(1f, progress));
        layoutItems();
        invalidate();
    }

    private int widthOf(int index) {
        int extra = this.currentItemWidth - this.itemWidth;
        // Any direction other than 2 treats the dot before the current one as the neighbour.
        int next = this.scrollDirection == 2 ? this.currentIndex + 1 : this.currentIndex - 1;
        if (index == this.currentIndex) {
            // With widths of 24 and 12 and a progress of 0.25, the current dot is 12 + 9 = 21 and
            // the neighbour 12 + 3 = 15, so the row keeps nearly the same total width.
            return this.itemWidth + (int) (extra * (1f - this.scrollProgress));
        }
        if (index == next) {
            return this.itemWidth + (int) (extra * this.scrollProgress);
        }
        return this.itemWidth;
    }

    /**
     * Places the dots side by side, centred in the view.
     */
    public final void layoutItems() {
        // Runs only when the array matches itemCount.
        if (this.itemRects == null || this.itemRects.length != this.itemCount) {
            return;
        }
        int total = 0;
        for (int i = 0; i < this.itemCount; i++) {
            total += widthOf(i);
        }
        total += Math.max(0, this.itemCount - 1) * this.itemSpace;
        // With three dots of 24, 12 and 12 plus two gaps of 12, the total is 72, so in a view 200
        // wide the row starts at 64.
        float x = (getWidth() - total) / 2f;
        for (int i = 0; i < this.itemCount; i++) {
            int w = widthOf(i);
            this.itemRects[i].left = x;
            this.itemRects[i].right = x + w;
            x += w + this.itemSpace;
        }
        layoutItemHeights();
    }

    public final void layoutItemHeights() {
        if (this.itemRects == null) {
            return;
        }
        // The dots are centred vertically on the view's middle.
        float top = getHeight() / 2f - this.itemHalfHeight;
        for (RectF rect : this.itemRects) {
            if (rect != null) {
                rect.top = top;
                rect.bottom = top + this.itemHeight;
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The positions depend on the view's size, so they are recomputed when the size changes.
        layoutItems();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < this.itemRects.length; i++) {
            RectF rect = this.itemRects[i];
            if (rect == null) {
                continue;
            }
            int alpha = this.mPaint.getAlpha();
            if (i != this.currentIndex) {
                // Dots other than the current one get two fifths of the paint's alpha, e.g. 255
                // becomes 102; the alpha is restored after each dot.
                this.mPaint.setAlpha(alpha * 2 / 5);
            }
            canvas.drawRoundRect(rect, this.itemHalfHeight, this.itemHalfHeight, this.mPaint);
            this.mPaint.setAlpha(alpha);
        }
    }
}
