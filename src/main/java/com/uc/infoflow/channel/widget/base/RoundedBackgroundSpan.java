package com.uc.infoflow.channel.widget.base;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public final class RoundedBackgroundSpan extends ReplacementSpan
{
  private int mSize;
  private int backgroundColor;
  private int horizontalPadding;
  private int textColor;
  private int height;

  public RoundedBackgroundSpan(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    this.backgroundColor = paramInt1;
    this.horizontalPadding = paramInt3;
    this.textColor = paramInt2;
    this.height = paramInt4;
  }

  public final int getSize(Paint paramPaint, CharSequence paramCharSequence, int paramInt1, int paramInt2, Paint.FontMetricsInt paramFontMetricsInt)
  {
    // Width is the text plus padding on both sides, e.g. 40 + 2 * 6 = 52 px. It is kept in mSize
    // because draw uses it, so getSize must run first.
    this.mSize = ((int)(paramPaint.measureText(paramCharSequence, paramInt1, paramInt2) + 2 * this.horizontalPadding));
    return this.mSize;
  }

  public final void draw(Canvas paramCanvas, CharSequence paramCharSequence, int paramInt1, int paramInt2, float paramFloat, int paramInt3, int paramInt4, int paramInt5, Paint paramPaint)
  {
    paramPaint.setColor(this.backgroundColor);
    paramPaint.setAntiAlias(true);
    float f2 = paramPaint.descent() - paramPaint.ascent();
    // This is the extra height the box needs beyond the font's ascent-to-descent. The box grows
    // upward by this amount.
    float f3 = this.height - f2;
    RectF localRectF = new RectF(paramFloat, paramInt4 + paramPaint.ascent() - f3, paramFloat + this.mSize, paramPaint.descent() + paramInt4);
    // The corner radius equals the horizontal padding.
    paramCanvas.drawRoundRect(localRectF, this.horizontalPadding, this.horizontalPadding, paramPaint);
    paramPaint.setColor(this.textColor);
    // Raising the baseline by half the extra height centres the text in the taller box. For
    // example, height 40 and text 30 move it up by 5.
    paramCanvas.drawText(paramCharSequence, paramInt1, paramInt2, paramFloat + this.horizontalPadding, paramInt4 - f3 / 2.0F, paramPaint);
  }
}
