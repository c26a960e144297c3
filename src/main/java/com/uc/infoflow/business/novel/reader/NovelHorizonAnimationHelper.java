/*
 * Holds the state for a horizontal page-turn animation: the views taking part, a layout helper
 * that positions them, and one reusable ValueAnimator. Callers move the views directly with
 * scrollToPosition or start a timed run with animateBetween. stop resets the flag, hides the views
 * through the helper and notifies the callback.
 */
package com.uc.infoflow.business.novel.reader;

import android.animation.ValueAnimator;
import android.view.View;

import com.uc.framework.NovelHandler;
import com.uc.util.base.device.HardwareUtil;

public final class NovelHorizonAnimationHelper {

	public interface IAnimationCallback {
		void onAnimationFinished();
	}

	NovelPageView leftView;

	NovelPageView auxView;

	View rightView;

	IAnimationCallback callback;

	/**
	 * Public and cleared by stop. Nothing shown here sets it to true.
	 */
	public boolean animating = false;

	int mType = 0;
	private int pendingState = 0;

    /**
     * scrollToPosition dereferences this without a null check, but stop checks it.
     */
    ReaderPageAnimation layoutHelper;
    
    int ANIMATION_DURATION = 250;
	/**
	 * Created with placeholder values 0 to 1. animateBetween replaces the range and duration
	 * before each start.
	 */
	ValueAnimator animator = ValueAnimator.ofInt(0, 1);
	
	NovelHandler logger = new NovelHandler("NovelHorizonAnimationHelper");
	
	public final void scrollToPosition(int offset) {
		layoutHelper.setOffset(offset);
	}

	/**
	 * The duration scales with the distance as a fraction of the screen width, in integer math.
	 * For example, 250 * |0 - 540| / 1080 gives 125 ms. A full screen width gives 250 ms, and
	 * equal ends give 0. Multiplying before dividing keeps small distances from rounding down to 0
	 * too early.
	 */
	public final void animateBetween(int st, int en) {
		int duration = ANIMATION_DURATION * Math.abs(st - en)
				/ HardwareUtil.screenWidth;
		animator.setDuration(duration);
		animator.setIntValues(st, en);
		animator.start();
	}
	
	public final void stop() {
		animating = false;
		if (layoutHelper != null) {
			layoutHelper.finish();
		}
		// The callback comes from the constructor, and this call dereferences it without a null
		// check.
		callback.onAnimationFinished();
	}

	public final void setAnimationDelay(int delay) {
		animator.setStartDelay(delay);
	}
	
	public NovelHorizonAnimationHelper(IAnimationCallback cb) {
		callback = cb;
	}
}
