/*
 * Draws three rotating cloud layers above the view's content from two bitmaps, one drawn once and
 * the other twice at smaller widths. The constructor creates three endless animators, and each one
 * gets a RotationListener carrying its layer index, direction and start angle. onShown loads the
 * bitmaps, onDraw skips any that are null or recycled, and recycle frees them and clears the
 * array.
 */
package com.uc.infoflow.business.weather.view.effect;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.business.weather.view.WeatherCoverView;
import com.uc.infoflow.business.piczip.PicZipManager;
import com.uc.util.base.device.HardwareUtil;

public final class FineCloudView extends WeatherCoverView
{
  /**
   * One angle per layer; the indices match the index passed to each animator in the constructor.
   */
  int[] fineAngles = new int[3];
  private Paint mPaint;
  private Rect mSrcRect;
  private Rect mDstRect;
  private Bitmap[] fineBitmaps;

  public FineCloudView(Context context)
  {
    super(context);
    this.mPaint = new Paint(1);
    this.mSrcRect = new Rect();
    this.mDstRect = new Rect();
    // Arguments are layer index, direction, start angle and seconds per cycle: 17 s, 13 s and 10
    // s.
    this.animators.add(createAnimator(0, true, 0, 17L));
    this.animators.add(createAnimator(1, false, 0, 13L));
    this.animators.add(createAnimator(2, true, 90, 10L));
  }

  @Override
  protected final void initAnimators()
  {
    super.initAnimators();
  }

  @Override
  public final void onShown()
  {
    super.onShown();
    this.fineBitmaps = new Bitmap[] { PicZipManager.getInstance().getBitmap("Fine1.png"), PicZipManager.getInstance().getBitmap("Fine2.png") };
  }

  @Override
  protected final void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    if (this.fineBitmaps != null)
    {
      if ((this.fineBitmaps[0] != null) && (!this.fineBitmaps[0].isRecycled()))
        drawFine(canvas, this.fineBitmaps[0], 1.0F, this.fineAngles[0]);
      if ((this.fineBitmaps[1] != null) && (!this.fineBitmaps[1].isRecycled()))
      {
        drawFine(canvas, this.fineBitmaps[1], 0.9F, this.fineAngles[1]);
        // The second bitmap is reused for two layers at 90% and 80% of device width, each with its
        // own angle.
        drawFine(canvas, this.fineBitmaps[1], 0.8F, this.fineAngles[2]);
      }
    }
  }

  /**
   * The destination width is device width times widthFactor, and the height keeps the bitmap's
   * aspect ratio. The rectangle is centred horizontally and its centre sits contentWidth above the
   * view's top, which is also the rotation pivot. For example, a device width of 1080 and a factor
   * of 0.8 give a width of 864 and a left edge of 108.
   */
  private void drawFine(Canvas canvas, Bitmap bitmap, float widthFactor, int angle)
  {
    this.mSrcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
    int width = (int)(HardwareUtil.getDeviceWidth() * widthFactor);
    this.mDstRect.set(0, 0, width, (int)((float)(bitmap.getHeight() * width) / bitmap.getWidth()));
    this.mDstRect.offset(0, -(this.contentWidth + width / 2));
    int left = (HardwareUtil.getDeviceWidth() - width) / 2;
    this.mDstRect.offset(left, 0);
    // save and restore keep the rotation from carrying over to the next layer drawn.
    canvas.save();
    canvas.rotate(angle, HardwareUtil.getDeviceWidth() / 2, -this.contentWidth);
    ResTools.drawBitmap(getContext(), canvas, bitmap, this.mSrcRect, this.mDstRect, this.mPaint);
    canvas.restore();
  }

  @Override
  public final void recycle()
  {
    if (this.fineBitmaps != null)
    {
      for (Bitmap bitmap : this.fineBitmaps)
      {
        if (bitmap != null)
          bitmap.recycle();
      }
      this.fineBitmaps = null;
    }
  }

  private ValueAnimator createAnimator(int index, boolean clockwise, int startAngle, long durationSeconds)
  {
    ValueAnimator animator = ValueAnimator.ofFloat(new float[] { 0.0F, 1.0F });
    animator.addUpdateListener(new RotationListener(this, clockwise, startAngle, index));
    // The duration is given in seconds, so it is multiplied into milliseconds; a repeat count of
    // -1 repeats forever.
    animator.setDuration(1000L * durationSeconds);
    animator.setRepeatCount(-1);
    return animator;
  }
}
