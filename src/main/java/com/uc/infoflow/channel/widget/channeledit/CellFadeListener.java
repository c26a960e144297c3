/*
 * Fades and shrinks a cell's corner view together as the animation runs, from full size and
 * opacity down to zero.
 */
package com.uc.infoflow.channel.widget.channeledit;

import android.animation.ValueAnimator;

import com.uc.base.util.temp.ViewHelper;

/**
 * 角标淡出缩小效果
 */
final class CellFadeListener implements ValueAnimator.AnimatorUpdateListener
{
    final ChannelCellView cell;

    CellFadeListener(ChannelCellView cellview)
    {
        cell = cellview;
    }

    @Override
	public final void onAnimationUpdate(ValueAnimator valueanimator)
    {
        // A fraction of 0.25 gives 0.75 for alpha and both scales.
        float scale = 1.0F - valueanimator.getAnimatedFraction();
        ViewHelper.setAlpha(cell.cornerView, scale);
        ViewHelper.setScaleX(cell.cornerView, scale);
        ViewHelper.setScaleY(cell.cornerView, scale);
    }
}
