/*
 * Runs a 200 ms ValueAnimator from 0 to 1 whose updates go to a ProgressUpdateListener holding
 * this bar. The old and new tab views are kept in previousView and currentView for that listener
 * to read. Starting a new animation cancels the running one, and detaching from the window cancels
 * it too.
 */
package com.uc.infoflow.channel.widget.base;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;

/**
 * Tab row whose selection change cross-fades the old tab out and the new one in.
 */
public abstract class SlideController extends ScrollableTabBar {
    private static final long SELECT_DURATION = 200;
    DotIndicatorView currentView;
    DotIndicatorView previousView;
    private ValueAnimator selectAnimator;

    public SlideController(Context context) {
        super(context);
    }

    /**
     * Fades the tab at oldIndex to its unselected look while the tab at newIndex fades in.
     */
    public final void animateIndicator(int newIndex, int oldIndex) {
        // Nothing animates for an invalid index or when the tab does not change.
        if (!isValidIndex(newIndex) || !isValidIndex(oldIndex) || newIndex == oldIndex) {
            return;
        }
        View newView = getChildAt(newIndex);
        View oldView = getChildAt(oldIndex);
        if (!(newView instanceof DotIndicatorView) || !(oldView instanceof DotIndicatorView)) {
            return;
        }
        // The running animator is cancelled before the views are replaced, so it sends no further
        // updates once the new pair is set.
        if (this.selectAnimator != null) {
            this.selectAnimator.cancel();
        }
        this.currentView = (DotIndicatorView) newView;
        this.previousView = (DotIndicatorView) oldView;
        this.selectAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        this.selectAnimator.setDuration(SELECT_DURATION);
        this.selectAnimator.addUpdateListener(new ProgressUpdateListener(this));
        this.selectAnimator.start();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (this.selectAnimator != null) {
            this.selectAnimator.cancel();
        }
    }
}
