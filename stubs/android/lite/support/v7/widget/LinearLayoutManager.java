// Stand-in for the support library copy's LinearLayoutManager (android.lite.support): places the items in
// a row or a column and scrolls them.
package android.lite.support.v7.widget;

import android.content.Context;
import android.view.View;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private int orientation = VERTICAL;
    private int offset;

    public LinearLayoutManager() {
    }

    public LinearLayoutManager(Context context) {
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        offset = 0;
        if (recyclerView != null) {
            recyclerView.requestLayout();
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    private int extent() {
        int total = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            total += orientation == HORIZONTAL ? child.getMeasuredWidth() : child.getMeasuredHeight();
        }
        return total;
    }

    /**
     * Unlike the library, this stub lays out every child already attached, at its measured size,
     * with no adapter binding or recycling. The offset is first clamped so the last child can end
     * no further in than the far edge: for example, children 500 tall in a 300-high view allow
     * offsets from 0 to 200.
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int maxOffset = Math.max(0, extent() - (orientation == HORIZONTAL ? getWidth() : getHeight()));
        offset = Math.max(0, Math.min(offset, maxOffset));
        int position = -offset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (orientation == HORIZONTAL) {
                child.layout(position, 0, position + w, h);
                position += w;
            } else {
                child.layout(0, position, w, position + h);
                position += h;
            }
        }
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int maxOffset = Math.max(0, extent() - (orientation == HORIZONTAL ? getWidth() : getHeight()));
        int target = Math.max(0, Math.min(offset + delta, maxOffset));
        int consumed = target - offset;
        if (consumed != 0) {
            offset = target;
            onLayoutChildren(recycler, state);
        }
        return consumed;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return orientation == HORIZONTAL ? scrollBy(dx, recycler, state) : 0;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return orientation == VERTICAL ? scrollBy(dy, recycler, state) : 0;
    }

    /** The first item whose view shows at least in part, or -1. */
    public int findFirstVisibleItemPosition() {
        // This returns the child index, not an adapter position. The two only line up because
        // every child is laid out in order, starting at minus the offset.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int end = orientation == HORIZONTAL ? child.getRight() : child.getBottom();
            if (end > 0) {
                return i;
            }
        }
        return -1;
    }
}
