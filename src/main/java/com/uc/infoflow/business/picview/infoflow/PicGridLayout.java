/*
 * ViewGroup that lays its children out as a grid of equal cells. onMeasure gives every child the
 * same cell size. With orientation 1 the cell width comes from the width and the height is 3/4 of
 * it; otherwise the height comes from the height and the width is 4/3 of it. On the first measure
 * with both sides bounded, onMeasure lowers columns until the grid fits and records this in
 * measured. onLayout then places each child by line and slot through getColumnX and getRowY and
 * hides any child past the line limit.
 */
package com.uc.infoflow.business.picview.infoflow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.uc.base.util.temp.Utilities;

public final class PicGridLayout extends ViewGroup {
    private int orientation = 0;
    int rowGap = 10;
    int columnGap = 10;
    /**
     * These are upper bounds on the cell size, applied by calcItemWidth and calcItemHeight.
     */
    int maxItemWidth = 200;
    int maxItemHeight = 200;
    int columns = 3;
    int rows = 2;
    /**
     * Height at the bottom of the given size that content may not cover; content reaching into it
     * enlarges the measured height.
     */
    int bottomReserve = 200;
    /**
     * Set after the first column fit, so that fit runs only once.
     */
    private boolean measured = false;

    public PicGridLayout(Context context) {
        super(context);
        refreshOrientation();
    }

    private int refreshOrientation() {
        this.orientation = Utilities.getScreenOrientation();
        return this.orientation;
    }

    /**
     * Sizes each child to one cell, optionally reduces columns, and reports either the given size
     * or a wrapped size, plus any overflow into bottomReserve.
     */
    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        refreshOrientation();
        int columns = this.columns;
        int rows = this.rows;
        if (columns == 0 || rows == 0) {
            setMeasuredDimension(0, 0);
            return;
        }
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        int itemWidth;
        int itemHeight;
        int widthSpecMode;
        int heightSpecMode;
        int perLine;
        int lineCount;
        if (this.orientation == 1) {
            // Cells are sized only when both sides have a non-zero (bounded) mode. Otherwise
            // children are measured with size 0 in UNSPECIFIED mode and report their own size.
            if (widthMode != 0 && heightMode != 0) {
                // The fit runs once, so later measures keep the reduced column count even if the
                // size changes.
                if (!this.measured) {
                    // Drop columns until the last line ends above the bottom padding.
                    int availableHeight = heightSize - paddingBottom;
                    // Worked example: width 720, no padding, rows 2 and gap 10 give (720 - 30) / 2
                    // = 345, capped at 200, so lineHeight is 150. With height 400 and 3 columns,
                    // 320 + 150 = 470 exceeds 400; with 2 columns, 160 + 150 = 310 fits, so
                    // columns becomes 2.
                    int lineHeight = (calcItemWidth(widthSize, rows) * 3) / 4;
                    int fitColumns = columns;
                    while (fitColumns > 1 && getRowY(fitColumns - 1, lineHeight) + lineHeight > availableHeight) {
                        fitColumns--;
                    }
                    this.columns = fitColumns;
                    this.measured = true;
                }
                itemWidth = calcItemWidth(widthSize, rows);
                itemHeight = (itemWidth * 3) / 4;
                // 1073741824 is MeasureSpec.EXACTLY, so every child gets exactly one cell.
                heightSpecMode = 1073741824;
                widthSpecMode = 1073741824;
            } else {
                heightSpecMode = 0;
                itemWidth = 0;
                widthSpecMode = 0;
                itemHeight = 0;
            }
            perLine = rows;
            lineCount = columns;
        } else {
            if (heightMode != 0 && widthMode != 0) {
                if (!this.measured) {
                    // Drop columns until the last one fits inside the width.
                    int availableWidth = widthSize - paddingRight;
                    // Worked example: height 400 and rows 2 give (400 - 20) / 2 = 190, so
                    // columnWidth is 253. In width 720, the last of 3 columns ends at 732, which
                    // is too wide; the last of 2 columns starts at 395 and ends at 648, so 2
                    // columns are kept.
                    int columnWidth = (calcItemHeight(heightSize, rows) * 4) / 3;
                    // The loop stops at 1 without checking, so a single column is always kept.
                    for (; columns > 1; columns--) {
                        int lastX = getColumnX(columns, columns - 1, availableWidth, columnWidth);
                        if (lastX >= 0 && lastX + columnWidth <= availableWidth) {
                            break;
                        }
                    }
                    this.columns = columns;
                    this.measured = true;
                }
                itemHeight = calcItemHeight(heightSize, rows);
                itemWidth = (itemHeight * 4) / 3;
                heightSpecMode = 1073741824;
                widthSpecMode = 1073741824;
            } else {
                heightSpecMode = 0;
                itemWidth = 0;
                widthSpecMode = 0;
                itemHeight = 0;
            }
            perLine = columns;
            lineCount = rows;
        }
        // Every child is measured with the same cell specs.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(itemWidth, widthSpecMode);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(itemHeight, heightSpecMode);
        int childCount = getChildCount();
        int maxChildHeight = 0;
        int maxChildWidth = 0;
        for (int index = 0; index < childCount; index++) {
            View childAt = getChildAt(index);
            if (childAt != null) {
                childAt.measure(childWidthSpec, childHeightSpec);
                int measuredWidth = childAt.getMeasuredWidth();
                int measuredHeight = childAt.getMeasuredHeight();
                maxChildWidth = Math.max(maxChildWidth, measuredWidth);
                maxChildHeight = Math.max(maxChildHeight, measuredHeight);
            }
        }
        // With an UNSPECIFIED width, the result wraps the widest child across perLine cells plus
        // the gaps and padding; otherwise widthSize is used.
        int resultWidth = widthMode == 0
                ? maxChildWidth * perLine + (perLine - 1) * this.columnGap + paddingLeft + paddingRight
                : widthSize;
        int resultHeight = heightMode == 0
                ? maxChildHeight * lineCount + this.rowGap * lineCount + paddingTop + paddingBottom
                : heightSize;
        int contentHeight = paddingTop + paddingBottom + (lineCount - 1) * this.rowGap + maxChildHeight * lineCount;
        // Grow by the part of the content that reaches into the reserved bottom area.
        int overflow = this.bottomReserve > 0 && contentHeight > heightSize - this.bottomReserve
                ? contentHeight - (heightSize - this.bottomReserve)
                : 0;
        // Example: with heightSize 400, bottomReserve 200 and contentHeight 310, the overflow is
        // 310 - 200 = 110, so the measured height is 510.
        setMeasuredDimension(resultWidth, overflow + resultHeight);
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = getWidth();
        getHeight();
        if (this.columns != 0 && this.rows != 0) {
            int lineLimit;
            width -= getPaddingLeft() + getPaddingRight();
            int perLine = this.columns;
            int rowCount = this.rows;
            // Outside landscape, lines hold "rows" items and at most "columns" lines are shown.
            if (this.orientation != 2) {
                lineLimit = perLine;
                perLine = rowCount;
            } else {
                lineLimit = rowCount;
            }
            int childCount = getChildCount();
            for (int index = 0; index < childCount; index++) {
                View childAt = getChildAt(index);
                if (childAt != null) {
                    int line = index / perLine;
                    int slot = index % perLine;
                    if (line >= lineLimit || slot >= perLine) {
                        childAt.setVisibility(View.GONE);
                    } else {
                        childAt.setVisibility(View.VISIBLE);
                        int measuredWidth = childAt.getMeasuredWidth();
                        int columnX = getColumnX(perLine, slot, width, measuredWidth);
                        int measuredHeight = childAt.getMeasuredHeight();
                        int rowY = getRowY(line, measuredHeight);
                        childAt.layout(columnX, rowY, measuredWidth + columnX, measuredHeight + rowY);
                    }
                }
            }
        }
    }

    /**
     * Spreads count items evenly by splitting the leftover width into count + 1 equal gaps. For
     * example, width 720 and two items of 200 give a gap of (720 - 400) / 3 = 106, so x is 106 and
     * 412, plus the left padding.
     */
    private int getColumnX(int count, int index, int availableWidth, int itemWidth) {
        return (((availableWidth - (count * itemWidth)) / (count + 1)) * (index + 1)) + (index * itemWidth) + getPaddingLeft();
    }

    /**
     * Adds the full lines above, one rowGap per line and the top padding. For example, row 2 with
     * height 150 and gap 10 gives 320.
     */
    private int getRowY(int row, int itemHeight) {
        return (row * itemHeight) + (this.rowGap * row) + getPaddingTop();
    }

    /**
     * Splits the inner width among count cells after count + 1 gaps, capped at maxItemWidth.
     */
    private int calcItemWidth(int width, int count) {
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int available = ((width - paddingLeft) - paddingRight) - ((count + 1) * this.columnGap);
        int itemWidth = available / count;
        return itemWidth < this.maxItemWidth ? itemWidth : this.maxItemWidth;
    }

    /**
     * Counts count gaps, not count + 1, and caps the result at maxItemHeight.
     */
    private int calcItemHeight(int height, int count) {
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int available = ((height - paddingTop) - paddingBottom) - (this.rowGap * count);
        int itemHeight = available / count;
        return itemHeight < this.maxItemHeight ? itemHeight : this.maxItemHeight;
    }
}
