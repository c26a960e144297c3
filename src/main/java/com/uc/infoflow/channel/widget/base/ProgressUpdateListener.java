/*
 * Reads the owner's previousView and currentView again on every frame, so views swapped during an
 * animation receive the later frames, and a null view is skipped.
 */
package com.uc.infoflow.channel.widget.base;

import android.animation.ValueAnimator;

/**
 * Drives a cross-fade on each frame: previousView gets 1 − progress and currentView gets progress.
 */
final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final SlideController owner;

	ProgressUpdateListener(SlideController slideController) {
		this.owner = slideController;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animation) {
		// Animated values must be Floats or this cast throws. A value of 0.25 gives previousView
		// 0.75 and currentView 0.25.
		float progress = ((Float) animation.getAnimatedValue()).floatValue();
		if (this.owner.previousView != null) {
			this.owner.previousView.setProgress(1.0f - progress);
		}
		if (this.owner.currentView != null) {
			this.owner.currentView.setProgress(progress);
		}
	}
}
