/*
 * When the scroll animation ends, records the final page position on its SlideController as index
 * times the screen width; index 2 on a screen 1080 pixels wide gives 2160.
 */
package com.uc.infoflow.channel.widget.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.uc.util.base.device.HardwareUtil;

final class ScrollEndListener extends AnimatorListenerAdapter {
	final int index;
	final SlideController owner;

	ScrollEndListener(SlideController slideController, int index) {
		this.owner = slideController;
		this.index = index;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		this.owner.scrollOffset = this.index * HardwareUtil.screenWidth;
	}
}
