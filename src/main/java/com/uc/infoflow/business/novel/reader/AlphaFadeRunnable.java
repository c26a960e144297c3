/*
 * Fades the reader's fadeView from fully opaque to transparent over 300 ms. When the fade ends, a
 * HideOnAnimationEndListener built from this runnable is told about it.
 */
package com.uc.infoflow.business.novel.reader;

import android.animation.ObjectAnimator;

final class AlphaFadeRunnable implements Runnable {

	final NovelReaderView owner;

	AlphaFadeRunnable(NovelReaderView readerView) {
		owner = readerView;
	}

	@Override
	public final void run() {
        // Uses the "alpha" property, so the animator calls the view's setAlpha on each frame and
        // leaves the view at alpha 0 when it finishes.
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(owner.fadeView, "alpha", new float[] { 1.0F, 0.0F });
        alphaAnim.setDuration(300L);
        alphaAnim.addListener(new HideOnAnimationEndListener(this));
        alphaAnim.start();
	}
}
