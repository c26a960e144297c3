/*
 * Wraps a single OverScroller that holds both axes of a fling, with no bounds, so a fling is
 * stopped only by friction or forceFinished. The two AxisScroller fields read the current x or y
 * from that shared scroller. Call computeScrollOffset on each frame before reading either axis, or
 * the positions stay where the last call left them.
 */
package com.uc.framework.ui.widget.listview;

import android.content.Context;
import android.widget.OverScroller;

/**
 * Runs a fling that slows down by friction, one axis scroller for each direction.
 */
public class FlingScroller {

    /**
     * One axis of the fling.
     */
    public static final class AxisScroller {
        private final FlingScroller owner;
        private final boolean horizontal;

        AxisScroller(FlingScroller owner, boolean horizontal) {
            this.owner = owner;
            this.horizontal = horizontal;
        }

        /**
         * Static and given the axis: it returns getCurrX for the horizontal axis and getCurrY for
         * the vertical one, both from the owner's single scroller.
         */
        public static int getCurrentPosition(AxisScroller axis) {
            return axis.horizontal ? axis.owner.scroller.getCurrX() : axis.owner.scroller.getCurrY();
        }
    }

    private final OverScroller scroller;
    public final AxisScroller scrollerX = new AxisScroller(this, true);
    public final AxisScroller scrollerY = new AxisScroller(this, false);

    public FlingScroller(Context context) {
        this.scroller = new OverScroller(context);
    }

    public final void setFriction(float friction) {
        this.scroller.setFriction(friction);
    }

    public final void fling(int startX, int startY, int velocityX, int velocityY) {
        // The limits are the full int range on both axes, so the fling never meets an edge; start
        // 0 with velocity 3000 runs until friction uses it up.
        this.scroller.fling(startX, startY, velocityX, velocityY, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
    }

    /**
     * Moves the fling on to now; false once it has stopped.
     */
    public final boolean computeScrollOffset() {
        return this.scroller.computeScrollOffset();
    }

    public final void forceFinished(boolean finished) {
        // Passing true stops the fling where it is; isFinished then returns true.
        this.scroller.forceFinished(finished);
    }

    public final boolean isFinished() {
        return this.scroller.isFinished();
    }
}
