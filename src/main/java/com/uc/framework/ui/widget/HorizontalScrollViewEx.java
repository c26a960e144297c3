/*
 * Passes every scroll position change on to scrollListener as a delta instead of as absolute
 * positions.
 */
package com.uc.framework.ui.widget;

import android.content.Context;
import android.widget.HorizontalScrollView;

/**
 * A horizontal scroll view that tells a listener each time its content moves, by how much.
 */
public class HorizontalScrollViewEx extends HorizontalScrollView {

    public interface OnScrollListener {
        /**
         * The content moved by dx, dy pixels (the new scroll position minus the old).
         */
        void onScroll(int dx, int dy);
    }

    public OnScrollListener scrollListener;

    public HorizontalScrollViewEx(Context context) {
        super(context);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (this.scrollListener != null) {
            // e.g. moving from x 120 to x 90 reports dx -30; with no listener set, the change goes
            // only to the platform.
            this.scrollListener.onScroll(l - oldl, t - oldt);
        }
    }
}
