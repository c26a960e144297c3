/*
 * Horizontal RecyclerView that snaps to whole items after a fling, using mCurrentPosition as the
 * item it counts from. computeScrollDistance gives the pixels needed to bring an item to the left
 * edge.
 */
package com.uc.infoflow.business.audios.playing;

import android.content.Context;
import android.lite.support.v7.widget.LinearLayoutManager;
import android.lite.support.v7.widget.RecyclerView;
import android.view.View;

import com.uc.base.util.temp.ResTools;

public final class ScrollPicker extends RecyclerView {
    public int mCurrentPosition = 0;
    int selectedPosition;

    public ScrollPicker(Context context) {
        super(context);
    }

    @Override
    public final void a(RecyclerView.OnScrollListener listener) {
        // Each listener is wrapped in a ScrollForwardingListener tied to this picker before it is
        // handed on.
        super.a(new ScrollForwardingListener(this, listener));
    }

    @Override
    public final boolean fling(int velocityX, int velocityY) {
        // A slow fling snaps to the nearest item, a fast one jumps by the fling speed
        if (Math.abs(velocityX) <= ResTools.dpToPxI(200.0f)) {
            // A first visible item whose right edge is left of half its width is mostly off
            // screen: at width 600 and right 250, the next item becomes current, provided one
            // exists.
            int i = ((LinearLayoutManager) aBG).findFirstVisibleItemPosition();
            View view = aBG.findViewByPosition(i);
            boolean b = view != null && view.getRight() < view.getWidth() / 2 && i + 1 < aBG.getItemCount();
            if (b) {
                mCurrentPosition = i + 1;
            } else {
                mCurrentPosition = i;
            }
            post(new ScrollReleaseTask(this));
        } else {
            // Integer division truncates toward zero. At a density of 3, 1000dp is 3000px, so a
            // velocity of 7000 moves two items and -2500 moves none. The result is clamped to the
            // first and last item.
            int moveToPos = mCurrentPosition + velocityX / ResTools.dpToPxI(1000.0f);
            if (moveToPos < 0) {
                moveToPos = 0;
            } else if (moveToPos >= aBF.getItemCount()) {
                moveToPos = aBF.getItemCount() - 1;
            }
            post(new ScrollToPositionTask(this, moveToPos));
        }
        // Returning false reports the fling as not handled, and the posted task does the
        // scrolling.
        return false;
    }

    /**
     * Makes the item the current one and scrolls it to the left edge (nothing to scroll when it is
     * there already).
     */
    final void scrollToItem(int position) {
        post(new ScrollToPositionTask(this, position));
    }

    /**
     * Distance is the item width times the steps from the first visible item, plus that item's
     * left edge. With width 600, first visible item 3 at left -150, and target 5, it returns 1200
     * - 150 = 1050. It returns 0 when the first visible view is not found.
     */
    final int computeScrollDistance(int position) {
        int curPosition = ((LinearLayoutManager) aBG).findFirstVisibleItemPosition();
        View view = aBG.findViewByPosition(curPosition);
        if (view == null) {
            return 0;
        }
        int mScrolled = view.getLeft();
        int itemWidth = ((LinearLayoutManager) aBG).findFirstVisibleItemPosition();
        View view2 = aBG.findViewByPosition(itemWidth);
        View child0 = aBG.getChildAt(0);
        // The width comes from child 0, falling back to the first visible view.
        int scrollDistance = (child0 != null ? child0.getWidth() : view2.getWidth()) * (position - curPosition);
        new StringBuilder("scrollDistance ").append(scrollDistance).append(" firstLeft ").append(mScrolled);
        return scrollDistance + mScrolled;
    }
}
