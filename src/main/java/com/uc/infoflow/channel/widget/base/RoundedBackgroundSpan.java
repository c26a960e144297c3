/*
 * Span that draws its text on a rounded colored box of a fixed height. getSize stores the text
 * width plus padding on both sides in mSize, and draw uses that as the box width, so draw relies
 * on getSize having run first.
 */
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

  public RoundedBackgroundSpan(int backgroundColor, int textColor, int horizontalPadding, int height)
  {
    this.backgroundColor = backgroundColor;
    this.horizontalPadding = horizontalPadding;
    this.textColor = textColor;
    this.height = height;
  }

  public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm)
  {
    this.mSize = ((int)(paint.measureText(text, start, end) + 2 * this.horizontalPadding));
    return this.mSize;
  }

  public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint)
  {
    paint.setColor(this.backgroundColor);
    paint.setAntiAlias(true);
    float textHeight = paint.descent() - paint.ascent();
    float extraHeight = this.height - textHeight;
    // Example: height 40, ascent -30 and descent 8 give a text height of 38 and an extra of 2; the
    // box spans y-32 to y+8 and the baseline moves up to y-1.
    RectF rect = new RectF(x, y + paint.ascent() - extraHeight, x + this.mSize, paint.descent() + y);
    canvas.drawRoundRect(rect, this.horizontalPadding, this.horizontalPadding, paint);
    paint.setColor(this.textColor);
    canvas.drawText(text, start, end, x + this.horizontalPadding, y - extraHeight / 2.0F, paint);
  }
}
