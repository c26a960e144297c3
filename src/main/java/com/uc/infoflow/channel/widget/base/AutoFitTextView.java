/*
 * Text view that, when auto-fit is on, shrinks its text to fit on one line. setTextSizeAndAutoFit
 * stores the applied size as the base size. Each text change reapplies that base size, so a size
 * shrunk for longer text does not carry over, and onMeasure shrinks it again if the new text is
 * too wide.
 */
package com.uc.infoflow.channel.widget.base;

import android.content.Context;
import android.text.TextPaint;
import android.util.TypedValue;

import com.uc.framework.ui.widget.TextView;

public final class AutoFitTextView extends TextView
{
  /**
   * Base size in pixels, 14 until setTextSizeAndAutoFit is called.
   */
  private float baseTextSize;
  private float minTextScale;
  private boolean autoFit;

  public AutoFitTextView(Context context)
  {
    super(context);
    this.baseTextSize = 14.0F;
    this.minTextScale = 0.5F;
    this.autoFit = false;
  }

  public final void setTextSizeAndAutoFit(float size, boolean autoFit)
  {
    // The size is in pixels and is not scaled again.
    setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    this.autoFit = autoFit;
    TextPaint paint = getPaint();
    // The size is read back from the paint so the stored base matches what was actually applied.
    if (paint != null)
      this.baseTextSize = paint.getTextSize();
  }

  protected final void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter)
  {
    super.onTextChanged(text, start, lengthBefore, lengthAfter);
    setTextSizeAndAutoFit(this.baseTextSize, this.autoFit);
  }

  protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    if (this.autoFit)
    {
      TextPaint paint = getPaint();
      if ((paint != null) && (getMeasuredWidth() > 0))
      {
        CharSequence text = getText();
        if ((text != null) && (text.length() > 0))
        {
          int width = getMeasuredWidth();
          int paddingLeft = getPaddingLeft();
          int paddingRight = getPaddingRight();
          // Example: a measured width of 300 with padding 10 on each side leaves 280 pixels; with
          // base 14 and scale 0.5 the fitted size stays between 7 and 14.
          int availableWidth = width - paddingLeft - paddingRight;
          // Shrink the text (down to minTextScale of the base size) when it does not fit on one line
          if (paint.measureText(text, 0, text.length()) > availableWidth)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, TextFitUtils.getFitTextSize(text, paint, availableWidth, 1, this.baseTextSize * this.minTextScale, this.baseTextSize, 0.5F));
        }
      }
    }
  }
}
