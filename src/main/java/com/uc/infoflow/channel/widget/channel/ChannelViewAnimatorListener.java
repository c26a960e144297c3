/*
 * On each animation frame, sets the channel view's slide offset to the animated fraction times the
 * target. Example: a target of -1 at fraction 0.25 gives -0.25.
 */
package com.uc.infoflow.channel.widget.channel;

import android.animation.ValueAnimator;

final class ChannelViewAnimatorListener implements ValueAnimator.AnimatorUpdateListener
{
	final int targetOffset;

	final InfoFlowChannelView view;

	ChannelViewAnimatorListener(InfoFlowChannelView channelView, int offset)
	{
		view = channelView;
		targetOffset = offset;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animator)
	{
		view.setSlideOffset(animator.getAnimatedFraction() * (float)targetOffset);
	}
}
