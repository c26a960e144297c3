/*
 * Sets the tip's current state to SHOW when its show animation ends. onAnimationEnd also follows a
 * cancel, so a cancel sets it too.
 */
package com.uc.infoflow.channel.widget.channel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class TipShowAnimatorListener extends AnimatorListenerAdapter
{
	final XiaoJianBottomTip tip;

	TipShowAnimatorListener(XiaoJianBottomTip bottomTip)
	{
		super();
		tip = bottomTip;
	}

	@Override
	public final void onAnimationEnd(Animator animator)
	{
		tip.currentState = XiaoJianBottomTip.State.SHOW;
	}
}
