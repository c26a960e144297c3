/*
 * Draws a night sky: a fixed background with three star layers turning above it at different
 * rates. initAnimators creates the angles and one endless reversing animator, whose
 * StarUpdateListener advances the angles. onShown loads the bitmaps, onDraw rotates and scales
 * each layer to device width, and recycle frees them.
 */
package com.uc.infoflow.business.weather.view.effect;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.LinearInterpolator;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.business.weather.view.WeatherCoverView;
import com.uc.infoflow.business.piczip.PicZipManager;
import com.uc.util.base.device.HardwareUtil;

import java.util.List;

public final class StarView extends WeatherCoverView
{
  Bitmap[] starBitmaps;
  float lastFraction;
  float[] starAngles;
  private Paint mPaint;

  public StarView(Context context)
  {
    super(context);
  }

  @Override
  protected final void initAnimators()
  {
    super.initAnimators();
    this.mPaint = new Paint(1);
    // There are four entries to match the four bitmaps; index 3 is never updated, so the
    // background stays at 0 degrees.
    this.starAngles = new float[4];
    List animatorList = this.animators;
    ValueAnimator animator = ValueAnimator.ofFloat(new float[] { 0.0F, 1.0F });
    animator.setRepeatCount(-1);
    animator.setInterpolator(new LinearInterpolator());
    animator.setRepeatMode(2);
    // The speeds are per layer; the last value belongs to the background, which the listener never
    // turns.
    animator.addUpdateListener(new StarUpdateListener(this, new float[] { 5.0F, 7.0F, 9.0F, 0.0F }));
    animator.setDuration(10000L);
    animatorList.add(animator);
  }

  @Override
  public final void onShown()
  {
    super.onShown();
    this.starBitmaps = new Bitmap[] { PicZipManager.getInstance().getBitmap("fine_star1.png"), PicZipManager.getInstance().getBitmap("fine_star2.png"), PicZipManager.getInstance().getBitmap("fine_star3.png"), PicZipManager.getInstance().getBitmap("fine_night.png") };
  }

  @Override
  protected final void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    if (this.starBitmaps != null)
    {
      // Drawing from the last index down paints the background first and star layer 0 on top.
      for (int i = this.starBitmaps.length - 1; i >= 0; i--)
      {
        if ((this.starBitmaps[i] != null) && (!this.starBitmaps[i].isRecycled()))
        {
          canvas.save();
          // The image is centred on the device width, not the view width, with its centre
          // contentWidth above the view's top.
          canvas.translate((HardwareUtil.getDeviceWidth() - this.starBitmaps[i].getWidth()) / 2, -this.contentWidth - this.starBitmaps[i].getHeight() / 2);
          canvas.rotate(this.starAngles[i], this.starBitmaps[i].getWidth() / 2, this.starBitmaps[i].getHeight() / 2);
          float scale = (float)HardwareUtil.getDeviceWidth() / this.starBitmaps[i].getWidth();
          canvas.scale(scale, scale, this.starBitmaps[i].getWidth() / 2, this.starBitmaps[i].getHeight() / 2);
          ResTools.drawBitmap(getContext(), canvas, this.starBitmaps[i], 0.0F, 0.0F, this.mPaint);
          canvas.restore();
        }
      }
    }
  }

  @Override
  public final void recycle()
  {
    if (this.starBitmaps != null)
    {
      for (Bitmap bitmap : this.starBitmaps)
      {
        if (bitmap != null)
          bitmap.recycle();
      }
      // Clearing the array also stops StarUpdateListener, which checks it for null.
      this.starBitmaps = null;
    }
  }
}
