/*
 * Makes the cell's corner view INVISIBLE when the animation ends, so it stops drawing but keeps
 * its layout space.
 */
package com.uc.infoflow.channel.widget.channeledit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * 动画结束后隐藏角标
 */
final class CellHideListener extends AnimatorListenerAdapter
{
    final ChannelCellView cell;

    CellHideListener(ChannelCellView cellview)
    {
        cell = cellview;
    }

    @Override
	public final void onAnimationEnd(Animator animator)
    {
        cell.cornerView.setVisibility(View.INVISIBLE);
    }
}
