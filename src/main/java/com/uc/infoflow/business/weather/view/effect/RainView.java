/*
 * Draws rain between drifting overcast layers, with the base cover drawn last on top.
 * initAnimators builds three animators that move the overcast positions and one that advances the
 * rain offsets through RainUpdateListener. onShown loads both bitmap sets, onDraw reads the
 * offsets and positions those animators write, and recycle frees the bitmaps.
 */
package com.uc.infoflow.business.weather.view.effect;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.animation.LinearInterpolator;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.business.weather.view.WeatherCoverView;
import com.uc.infoflow.business.piczip.PicZipManager;
import com.uc.util.base.device.HardwareUtil;

import java.util.List;

public final class RainView extends WeatherCoverView
{
  private Paint overcastPaint = new Paint(1);
  private Paint rainPaint = new Paint(1);
  /**
   * Progress values for the first drawn copy of each rain layer; 0 puts the bitmap just above the
   * view, 1 just below.
   */
  float[] layerOffsetsA;
  /**
   * Progress values for the second copy, which starts further back so it trails the first.
   */
  float[] layerOffsetsB;
  private Bitmap[] rainBitmaps;
  private Rect mSrcRect;
  private Rect mDstRect;
  private PointF[] positions;
  private float[] phases;
  private Bitmap[] overcastBitmaps;
  /**
   * Seconds for one layer to cross the view: the rain animator's fraction changes by 1 each
   * second, so a speed of 5 adds 0.2 of progress per second.
   */
  final float[] speeds = { 5.0F, 7.0F, 9.0F };
  float lastFraction;

  public RainView(Context context)
  {
    super(context);
  }

  @Override
  protected final void onDraw(Canvas canvas)
  {
    // Overcast layers 0 and 1 sit behind the rain, and layer 2 is drawn over it.
    drawOvercast(canvas, 0);
    drawOvercast(canvas, 1);
    if (this.rainBitmaps != null)
    {
      for (int i = 0; i < this.rainBitmaps.length; i++)
      {
        Bitmap bitmap = this.rainBitmaps[i];
        // The loop stops at the first missing or recycled bitmap, so the layers after it are not
        // drawn either.
        if ((bitmap == null) || (bitmap.isRecycled()))
          break;
        drawRain(canvas, this.rainBitmaps[i], this.layerOffsetsA[i], 1.05F);
        drawRain(canvas, this.rainBitmaps[i], this.layerOffsetsB[i], 1.1F);
      }
    }
    drawOvercast(canvas, 2);
    // The base cover is drawn after every layer here, so it ends up on top.
    super.onDraw(canvas);
  }

  private void drawOvercast(Canvas canvas, int index)
  {
    if ((this.overcastBitmaps != null) && (this.overcastBitmaps[index] != null) && (!this.overcastBitmaps[index].isRecycled()))
    {
      this.mSrcRect.set(0, 0, this.overcastBitmaps[index].getWidth(), this.overcastBitmaps[index].getHeight());
      // The image is scaled to device width, and its height keeps the aspect ratio.
      this.mDstRect.set(0, 0, HardwareUtil.getDeviceWidth(), HardwareUtil.getDeviceWidth() * this.overcastBitmaps[index].getHeight() / this.overcastBitmaps[index].getWidth());
      // The position comes from the orbit animator for this index; it is shifted so the image's
      // centre sits contentWidth above the view's top.
      this.mDstRect.offset((int)this.positions[index].x, (int)(this.positions[index].y - this.contentWidth - HardwareUtil.getDeviceWidth() / 2));
      canvas.save();
      ResTools.drawBitmap(getContext(), canvas, this.overcastBitmaps[index], this.mSrcRect, this.mDstRect, this.overcastPaint);
      canvas.restore();
    }
  }

  // the layer moves along a slope of about 60 degrees (1.732 is roughly tan 60)
  private void drawRain(Canvas canvas, Bitmap bitmap, float progress, float widthFactor)
  {
    // halfSpan is the distance from the view's centre at which the bitmap is just out of sight.
    // For progress 0, top = -halfSpan + H/2 - h/2 = -h, just above the view; for progress 1, top =
    // H, just below it.
    float halfSpan = getHeight() / 2 + bitmap.getHeight() / 2;
    // Left moves against progress, so the layer slides left as it falls; widthFactor moves the
    // horizontal centre slightly right of the view's middle.
    float left = getWidth() / 2 * widthFactor - bitmap.getWidth() / 2 - halfSpan / 1.732F * ((progress - 0.5F) / 0.5F);
    float top = halfSpan * ((progress - 0.5F) / 0.5F) + (getHeight() / 2 - bitmap.getHeight() / 2);
    canvas.save();
    canvas.translate(left, top);
    ResTools.drawBitmap(getContext(), canvas, bitmap, 0.0F, 0.0F, this.rainPaint);
    canvas.restore();
  }

  @Override
  protected final void initAnimators()
  {
    super.initAnimators();
    updateCover();
    // Negative starting offsets delay each layer's entry, which keeps the three layers out of
    // step.
    this.layerOffsetsA = new float[] { 0.0F, -0.2F, -0.5F };
    this.layerOffsetsB = new float[] { -0.5F, -0.7F, -1.0F };
    this.phases = new float[3];
    this.positions = new PointF[3];
    this.mSrcRect = new Rect();
    this.mDstRect = new Rect();
    // The arguments are a layer index, x and y offsets, an amplitude and a duration in ms. Each
    // call also allocates positions[index], which drawOvercast reads.
    this.animators.add(createRainAnimator(this.positions, this.phases, 2, 0.0F, 2.5F, 2.5F, 5000));
    this.animators.add(createRainAnimator(this.positions, this.phases, 1, -12.0F, -10.0F, 5.0F, 6000));
    this.animators.add(createRainAnimator(this.positions, this.phases, 0, 10.0F, -15.0F, 7.0F, 5000));
    List animatorList = this.animators;
    ValueAnimator animator = ValueAnimator.ofFloat(new float[] { 0.0F, 1.0F });
    animator.setDuration(1000L);
    // Repeat mode 2 reverses each cycle; RainUpdateListener uses the absolute change, so the rain
    // keeps falling in both directions.
    animator.setRepeatMode(2);
    animator.setInterpolator(new LinearInterpolator());
    animator.setRepeatCount(-1);
    animator.addUpdateListener(new RainUpdateListener(this));
    animatorList.add(animator);
  }

  @Override
  public final void onShown()
  {
    super.onShown();
    this.overcastBitmaps = new Bitmap[] { PicZipManager.getInstance().getBitmap("overcast3.png"), PicZipManager.getInstance().getBitmap("overcast2.png"), PicZipManager.getInstance().getBitmap("overcast1.png") };
    this.rainBitmaps = new Bitmap[] { PicZipManager.getInstance().getBitmap("rain1.png"), PicZipManager.getInstance().getBitmap("rain2.png"), PicZipManager.getInstance().getBitmap("rain3.png") };
  }

  /**
   * OrbitListener receives the shared positions and phases arrays together with this layer's index
   * and motion values. Repeat mode 1 restarts from 0 at each cycle.
   */
  private ValueAnimator createRainAnimator(PointF[] positions, float[] phases, int index, float offsetX, float offsetY, float amplitude, int duration)
  {
    positions[index] = new PointF();
    ValueAnimator animator = ValueAnimator.ofFloat(new float[] { 0.0F, 1.0F });
    animator.setDuration(duration);
    animator.setRepeatCount(-1);
    animator.setRepeatMode(1);
    animator.setInterpolator(new LinearInterpolator());
    animator.addUpdateListener(new OrbitListener(this, amplitude, offsetX, offsetY, positions, index, phases));
    return animator;
  }

  @Override
  public final void recycle()
  {
    // Nothing is freed unless both arrays are present.
    if ((this.overcastBitmaps != null) && (this.rainBitmaps != null))
    {
      for (Bitmap bitmap : this.overcastBitmaps)
      {
        if ((bitmap != null) && (!bitmap.isRecycled()))
          bitmap.recycle();
      }
      this.overcastBitmaps = null;
      for (Bitmap bitmap : this.rainBitmaps)
      {
        if ((bitmap != null) && (!bitmap.isRecycled()))
          bitmap.recycle();
      }
      this.rainBitmaps = null;
    }
  }
}
