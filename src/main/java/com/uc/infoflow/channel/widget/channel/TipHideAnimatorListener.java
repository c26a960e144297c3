/*
 * Sets the tip's current state to HIDE when its hide animation ends. onAnimationEnd also follows a
 * cancel, so a cancel sets it too.
 */
package com.uc.infoflow.channel.widget.channel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class TipHideAnimatorListener extends AnimatorListenerAdapter
{
	final XiaoJianBottomTip tip;

	TipHideAnimatorListener(XiaoJianBottomTip bottomTip)
	{
		super();
		tip = bottomTip;
	}

	@Override
	public final void onAnimationEnd(Animator animator)
	{
		tip.currentState = XiaoJianBottomTip.State.HIDE;
	}
}
