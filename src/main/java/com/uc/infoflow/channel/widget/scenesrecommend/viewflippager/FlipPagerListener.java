/*
 * Receives ViewFlipPager events: a page change starting, the fractional position while sliding,
 * and the finished change.
 */
package com.uc.infoflow.channel.widget.scenesrecommend.viewflippager;

public abstract interface FlipPagerListener
{
  public abstract void onPagerChanged(int targetPosition, int currentPosition);

  public abstract void onPagerSliding(float position);

  public abstract void onPagerChangeStart(int targetPosition, int currentPosition);
}
