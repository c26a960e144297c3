/*
 * Horizontal RecyclerView that snaps to whole items. Each fling is replaced by a posted
 * ScrollToPositionTask toward a computed target, and each added scroll listener is wrapped in a
 * ScrollListenerWrapper. mCurrentPosition holds the item chosen by the last slow fling and is the
 * base for fast ones. getScrollDistance measures how far a target item lies from the first visible
 * one.
 */
package com.uc.infoflow.channel.widget.video.cards;

import android.content.Context;
import android.lite.support.v7.widget.LinearLayoutManager;
import android.lite.support.v7.widget.RecyclerView;
import android.view.View;

import com.uc.base.util.temp.ResTools;

public final class SnapVideoRecycler extends RecyclerView {
    /**
     * Updated only by slow flings; fast flings read it but leave it unchanged.
     */
    int mCurrentPosition;

    /** Horizontal distance from the first visible item's position to the given position. */
    static int getScrollDistance(SnapVideoRecycler recycler, int position) {
        // Distance is the item width times the number of items between, plus the first item's left
        // edge, which is zero or negative when partly scrolled off. Example: width 300, first item
        // 2 at left -120, target 4 gives 300*2 - 120 = 480. The result is 0 when no view exists
        // for the first position.
        int first = ((LinearLayoutManager) recycler.aBG).findFirstVisibleItemPosition();
        View firstView = recycler.aBG.findViewByPosition(first);
        int distance;
        if (firstView == null) {
            distance = 0;
        } else {
            int left = firstView.getLeft();
            int currentFirst = ((LinearLayoutManager) recycler.aBG).findFirstVisibleItemPosition();
            View currentFirstView = recycler.aBG.findViewByPosition(currentFirst);
            View childAt = recycler.aBG.getChildAt(0);
            // The width comes from child 0 when there is one, otherwise from the first visible
            // item's view.
            distance = (childAt != null ? childAt.getWidth() : currentFirstView.getWidth()) * (position - first) + left;
        }
        return distance;
    }

    public SnapVideoRecycler(Context context) {
        super(context);
    }

    @Override
    public final void a(RecyclerView.OnScrollListener listener) {
        // Every listener added here is wrapped before registration.
        super.a(new ScrollListenerWrapper(this, listener));
    }

    @Override
    public final boolean fling(int velocityX, int velocityY) {
        // Flings at or below 200 dp per second count as slow.
        if (Math.abs(velocityX) <= ResTools.dpToPxI(200.0f)) {
            // slow fling: settle on the item that is mostly visible
            int position = ((LinearLayoutManager) this.aBG).findFirstVisibleItemPosition();
            View firstView = this.aBG.findViewByPosition(position);
            // The first item is kept when at least half its width still shows, when it is the last
            // item, or when its view is missing; otherwise the next item is chosen. Example: with
            // width 300 and right edge 100, 100 < 150, so position + 1 wins.
            if (firstView == null || firstView.getRight() >= firstView.getWidth() / 2 || position + 1 >= this.aBG.getItemCount()) {
                this.mCurrentPosition = position;
            } else {
                this.mCurrentPosition = position + 1;
            }
            post(new ScrollToPositionTask(this, this.mCurrentPosition));
        } else {
            // fast fling: skip items in proportion to the velocity
            int targetPosition = (velocityX / ResTools.dpToPxI(1000.0f)) + this.mCurrentPosition;
            if (targetPosition < 0) {
                targetPosition = 0;
            } else if (targetPosition >= this.aBF.getItemCount()) {
                targetPosition = this.aBF.getItemCount() - 1;
            }
            post(new ScrollToPositionTask(this, targetPosition));
        }
        // super.fling is never called, so the list's own fling never starts; all movement comes
        // from the posted task.
        return false;
    }
}
