package com.uc.framework.html;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * Draws the emoji centered on the text line rather than on the baseline.
 */
final class ImageDrawableSpan extends ImageSpan
{
  final BitmapDrawable drawable;
  final EmojiHelper owner;

  ImageDrawableSpan(EmojiHelper paramEmojiHelper, Context paramContext, Bitmap paramBitmap, BitmapDrawable paramBitmapDrawable)
  {
    // The size reported to the layout comes from the bitmap given to the superclass; drawing uses
    // the separate drawable field.
    super(paramContext, paramBitmap, 1);
    this.owner = paramEmojiHelper;
    this.drawable = paramBitmapDrawable;
  }

  @Override
  public final void draw(Canvas paramCanvas, CharSequence paramCharSequence, int paramInt1, int paramInt2, float paramFloat, int paramInt3, int paramInt4, int paramInt5, Paint paramPaint)
  {
    Drawable localDrawable = this.drawable;
    // save and restore keep the translation from reaching later drawing on the canvas.
    paramCanvas.save();
    int i = localDrawable.getBounds().bottom;
    // The line's visual center is baseline + (ascent + descent) / 2, minus half the drawable
    // height. With baseline 40, ascent -30 and descent 8 this gives 29; a 24 px drawable starts at
    // 17.
    paramCanvas.translate(paramFloat, (paramPaint.getFontMetricsInt().descent + paramInt4 + paramInt4 + paramPaint.getFontMetricsInt().ascent) / 2 - i / 2);
    localDrawable.draw(paramCanvas);
    paramCanvas.restore();
  }
}
