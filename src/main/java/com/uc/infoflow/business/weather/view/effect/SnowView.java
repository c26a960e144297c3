/*
 * Draws a snow scene: three cover images, one of them spinning, plus snowflakes falling from a
 * fourth image. initAnimators creates the flake list and two endless animators. Their listeners
 * write coverAngle, lastFraction and the flake fields, which onDraw reads. The flakes appear only
 * after the flake animator starts, and onShown must load the bitmaps before anything is drawn.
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

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class SnowView extends WeatherCoverView
{
  private Bitmap[] coverBitmaps;
  /**
   * Holds Flake instances, which SnowStartListener adds and FlakeUpdateListener moves and resets.
   */
  List flakes;
  float lastFraction;
  private Paint mPaint;
  float coverAngle;
  /**
   * Equal to the 40000 ms literal used for the rotation animator.
   */
  private final int rotationDuration = 40000;
  /**
   * Equal to the 8000 ms literal used for the flake animator. With the absolute fraction change, a
   * flake of speed 1 falls one view height every 8 s.
   */
  private final int flakeDuration = 8000;
  private Random random = new Random();

  public SnowView(Context context)
  {
    super(context);
    updateCover();
  }

  @Override
  protected final void initAnimators()
  {
    super.initAnimators();
    this.flakes = new ArrayList();
    this.mPaint = new Paint(1);
    ValueAnimator rotationAnimator = ValueAnimator.ofFloat(new float[] { 0.0F, 1.0F });
    rotationAnimator.setDuration(40000L);
    rotationAnimator.setRepeatCount(-1);
    rotationAnimator.addUpdateListener(new SnowCoverRotationListener(this));
    this.animators.add(rotationAnimator);
    ValueAnimator flakeAnimator = ValueAnimator.ofFloat(new float[] { 0.0F, 1.0F });
    flakeAnimator.setDuration(8000L);
    // The animator reverses each cycle; FlakeUpdateListener takes the absolute change, so the
    // flakes never move back up.
    flakeAnimator.setRepeatMode(2);
    flakeAnimator.setInterpolator(new LinearInterpolator());
    flakeAnimator.setRepeatCount(-1);
    flakeAnimator.addUpdateListener(new FlakeUpdateListener(this));
    flakeAnimator.addListener(new SnowStartListener(this));
    this.animators.add(flakeAnimator);
  }

  @Override
  public final void onShown()
  {
    super.onShown();
    // Indices 0 to 2 are cover layers and index 3 is the flake image.
    this.coverBitmaps = new Bitmap[] { PicZipManager.getInstance().getBitmap("snow_cover_1.png"), PicZipManager.getInstance().getBitmap("snow_cover_2.png"), PicZipManager.getInstance().getBitmap("snow_cover_3.png"), PicZipManager.getInstance().getBitmap("snow_flower.png") };
  }

  @Override
  protected final void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    if (this.coverBitmaps != null)
    {
      // The loop runs from 2 down to 0, so cover 0 is painted last and on top.
      for (int i = 2; i >= 0; i--)
      {
        if ((this.coverBitmaps[i] != null) && (!this.coverBitmaps[i].isRecycled()))
        {
          canvas.save();
          canvas.translate((getWidth() - this.coverBitmaps[i].getWidth()) / 2, -this.contentWidth - this.coverBitmaps[i].getHeight() / 2);
          // Only the middle cover spins; the others stay still.
          if (i == 1)
            canvas.rotate(this.coverAngle, this.coverBitmaps[i].getWidth() / 2, this.coverBitmaps[i].getHeight() / 2);
          float scale = (float)HardwareUtil.getDeviceWidth() / this.coverBitmaps[i].getWidth();
          canvas.scale(scale, scale, this.coverBitmaps[i].getWidth() / 2, this.coverBitmaps[i].getHeight() / 2);
          ResTools.drawBitmap(getContext(), canvas, this.coverBitmaps[i], 0.0F, 0.0F, this.mPaint);
          canvas.restore();
        }
      }
      if (this.coverBitmaps[3] != null)
      {
        for (Flake flake : (List<Flake>) this.flakes)
        {
          canvas.save();
          // Flake x and y are fractions of the view's width and height, so a negative y places the
          // flake above the view.
          canvas.translate(getWidth() * flake.x, getHeight() * flake.y);
          canvas.scale(flake.size, flake.size, this.coverBitmaps[3].getWidth() / 2, this.coverBitmaps[3].getHeight() / 2);
          this.mPaint.setAlpha((int)(flake.alpha * 255.0F));
          ResTools.drawBitmap(getContext(), canvas, this.coverBitmaps[3], 0.0F, 0.0F, this.mPaint);
          canvas.restore();
        }
      }
    }
  }

  @Override
  public final void recycle()
  {
    if (this.coverBitmaps != null)
    {
      for (Bitmap bitmap : this.coverBitmaps)
      {
        if ((bitmap != null) && (!bitmap.isRecycled()))
          bitmap.recycle();
      }
    }
  }

  final class Flake
  {
    public float x;
    public float y;
    public float speed;
    public float alpha;
    public float size;

    public Flake()
    {
      reset();
    }

    // places the flake above the view with a random size, speed and opacity
    final void reset()
    {
      // Ranges: size 0.3 to 0.7, speed 1.0 to 2.2, alpha 0.7 to 1.0, y from -1.7 to -0.2 and x
      // from 0.15 to 0.85.
      this.size = (0.4F * SnowView.this.random.nextFloat() + 0.3F);
      this.speed = (SnowView.this.random.nextFloat() * 1.2F + 1.0F);
      this.alpha = (SnowView.this.random.nextFloat() * 0.3F + 0.7F);
      this.y = (-SnowView.this.random.nextFloat() * 1.5F - 0.2F);
      this.x = (0.15F + SnowView.this.random.nextFloat() * 0.7F);
    }
  }
}
