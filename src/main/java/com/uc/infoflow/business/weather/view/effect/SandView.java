/*
 * Draws a sand effect: a base image scaled to device width, and then a series of concentric copies
 * of a ring image. The size and opacity of the ring copies come from scrollOffset. initAnimators
 * adds one endless linear animator from 0.85 to 1.0 with its own listener. onShown loads the two
 * bitmaps, and onDraw skips any that are null or recycled.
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

public final class SandView extends WeatherCoverView
{
  /**
   * The starting scale for the ring loop in onDraw.
   */
  float scrollOffset;
  /**
   * Equal to the 0.9 threshold written inline in onDraw.
   */
  private final float maxScale = 0.9F;
  /**
   * Equal to the 0.15 step written inline in onDraw.
   */
  private final float scaleStep = 0.15F;
  private Bitmap[] sandBitmaps;
  private Paint mPaint;

  public SandView(Context context)
  {
    super(context);
  }

  @Override
  protected final void initAnimators()
  {
    super.initAnimators();
    this.mPaint = new Paint(1);
    List animatorList = this.animators;
    // The animated value runs from 0.85 to 1.0, not from 0 to 1; each cycle takes 3.6 s and
    // restarts.
    ValueAnimator animator = ValueAnimator.ofFloat(new float[] { 0.85F, 1.0F });
    animator.setRepeatCount(-1);
    animator.setRepeatMode(1);
    animator.setInterpolator(new LinearInterpolator());
    animator.addUpdateListener(new AlphaListener(this));
    animator.setDuration(3600L);
    animatorList.add(animator);
  }

  @Override
  public final void onShown()
  {
    super.onShown();
    this.sandBitmaps = new Bitmap[] { PicZipManager.getInstance().getBitmap("sand1.png"), PicZipManager.getInstance().getBitmap("sand2.png") };
  }

  @Override
  protected final void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    if (this.sandBitmaps != null)
    {
      Bitmap baseBitmap = this.sandBitmaps[0];
      if ((baseBitmap != null) && (!baseBitmap.isRecycled()))
      {
        canvas.save();
        // The ring loop changes the shared paint's alpha, so it is reset to opaque before the base
        // image is drawn.
        this.mPaint.setAlpha(255);
        float scale = (float)HardwareUtil.getDeviceWidth() / baseBitmap.getWidth();
        // The image is centred horizontally, with its centre contentWidth above the view's top;
        // the scale that follows is around the bitmap's own centre.
        canvas.translate((getWidth() - baseBitmap.getWidth()) / 2, -this.contentWidth - baseBitmap.getHeight() / 2);
        canvas.scale(scale, scale, baseBitmap.getWidth() / 2, baseBitmap.getHeight() / 2);
        ResTools.drawBitmap(getContext(), canvas, baseBitmap, 0.0F, 0.0F, this.mPaint);
        canvas.restore();
      }
    }
    if (this.sandBitmaps != null)
    {
      Bitmap ringBitmap = this.sandBitmaps[1];
      if ((ringBitmap != null) && (!ringBitmap.isRecycled()))
      {
        float offset = this.scrollOffset;
        float fullScale = (float)HardwareUtil.getDeviceWidth() / ringBitmap.getWidth();
        // draws shrinking copies; the outermost one fades out as it grows
        for (; offset > 0.5D; offset -= 0.15F)
        {
          canvas.save();
          canvas.translate((getWidth() - ringBitmap.getWidth()) / 2, -this.contentWidth - ringBitmap.getHeight() / 2);
          float scale;
          if (offset < 0.9F)
          {
            // Below 0.9 a copy is opaque, and its size is offset divided by 0.9 of the full-width
            // scale.
            scale = fullScale * offset / 0.9F;
            this.mPaint.setAlpha(255);
          }
          else
          {
            // Alpha falls linearly from 255 at 0.9 to 0 at 1.0.
            this.mPaint.setAlpha((int)((1.0F - offset) / (1.0F - 0.9F) * 255.0F));
            scale = fullScale;
          }
          canvas.scale(scale, scale, ringBitmap.getWidth() / 2, ringBitmap.getHeight() / 2);
          ResTools.drawBitmap(getContext(), canvas, ringBitmap, 0.0F, 0.0F, this.mPaint);
          canvas.restore();
        }
      }
    }
  }

  @Override
  public final void recycle()
  {
    // Each bitmap is freed, but the array is kept, so onDraw's isRecycled checks skip them
    // afterwards.
    if (this.sandBitmaps != null)
    {
      for (Bitmap bitmap : this.sandBitmaps)
      {
        if ((bitmap != null) && (!bitmap.isRecycled()))
          bitmap.recycle();
      }
    }
  }
}
