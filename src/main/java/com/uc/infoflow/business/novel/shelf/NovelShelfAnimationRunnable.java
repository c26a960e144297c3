/*
 * Runs one step of the shelf's delete animation for a single grid cell. It slides the cell from
 * where it is now to a saved point in the adapter's itemPositions over 240 ms and keeps it there,
 * then lowers the adapter's pendingAnimCount. Several of these runnables share the adapter's
 * hiddenPosition, itemPositions, pendingAnimCount and mHandler. When the count runs out, a
 * DeleteAnimationEndRunnable is posted 240 ms later.
 */
package com.uc.infoflow.business.novel.shelf;

import android.graphics.Point;
import android.view.View;
import android.view.animation.TranslateAnimation;

final class NovelShelfAnimationRunnable implements Runnable {
    final NovelShelfGridAdapter adapter;
    final int position;
    final View itemView;

    NovelShelfAnimationRunnable(NovelShelfGridAdapter adapter, int position, View view) {
        this.adapter = adapter;
        this.position = position;
        this.itemView = view;
    }

    @Override
    public final void run() {
        String tag = NovelShelfGridAdapter.TAG;
        // Cells after the hidden one move to the saved place of the cell before them, so the
        // offset less one indexes itemPositions. Example: with hiddenPosition 2, position 5 reads index 2.
        if (this.position - this.adapter.hiddenPosition - 1 < this.adapter.itemPositions.size()) {
            Point point = this.adapter.itemPositions.get((this.position - this.adapter.hiddenPosition) - 1);
            // Each delta is the target point minus the current left or top, so the view ends
            // exactly on the saved point, and setFillAfter keeps it drawn there once the 240 ms
            // are over.
            TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, (float) (point.x - this.itemView.getLeft()), 0.0f, (float) (point.y - this.itemView.getTop()));
            translateAnimation.setDuration(240L);
            translateAnimation.setFillAfter(true);
            this.itemView.startAnimation(translateAnimation);
        } else {
            // With no saved point for this offset the cell is left unanimated, yet it still counts
            // toward pendingAnimCount below.
            String logTag = NovelShelfGridAdapter.TAG;
            new StringBuilder("translateAnimation impossible, position:").append(this.position);
        }
        // Each call that leaves the shared count at zero or below posts the end runnable, delayed
        // by the same 240 ms so the last slide has had time to finish.
        this.adapter.pendingAnimCount--;
        if (this.adapter.pendingAnimCount <= 0) {
            this.adapter.mHandler.postDelayed(new DeleteAnimationEndRunnable(this), 240L);
        }
    }
}
