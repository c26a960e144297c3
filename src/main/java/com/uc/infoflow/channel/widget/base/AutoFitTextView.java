package com.uc.infoflow.channel.widget.base;

import android.content.Context;
import android.text.TextPaint;

import com.uc.framework.ui.widget.TextView;

public final class AutoFitTextView extends TextView
{
  private float baseTextSize;
  private float minTextScale;
  private boolean autoFit;

  public AutoFitTextView(Context paramContext)
  {
    super(paramContext);
    this.baseTextSize = 14.0F;
    this.minTextScale = 0.5F;
    this.autoFit = false;
  }

  public final void setTextSizeAndAutoFit(float paramFloat, boolean paramBoolean)
  {
    // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the size is in pixels and is not scaled again.
    setTextSize(0, paramFloat);
    this.autoFit = paramBoolean;
    TextPaint localTextPaint = getPaint();
    if (localTextPaint != null)
      this.baseTextSize = localTextPaint.getTextSize();
  }

  protected final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    super.onTextChanged(paramCharSequence, paramInt1, paramInt2, paramInt3);
    // Each text change resets to the base size. onMeasure then shrinks again only if the new text
    // overflows.
    setTextSizeAndAutoFit(this.baseTextSize, this.autoFit);
  }

  protected final void onMeasure(int paramInt1, int paramInt2)
  {
    super.onMeasure(paramInt1, paramInt2);
    if (this.autoFit)
    {
      TextPaint localTextPaint = getPaint();
      if ((localTextPaint != null) && (getMeasuredWidth() > 0))
      {
        CharSequence localCharSequence = getText();
        if ((localCharSequence != null) && (localCharSequence.length() > 0))
        {
          int i = getMeasuredWidth();
          int j = getPaddingLeft();
          int k = getPaddingRight();
          // Width left for text after padding, e.g. 300 - 10 - 10 = 280 px. With base 14 px the
          // floor is 14 * 0.5 = 7 px.
          int m = i - j - k;
          // Shrink the text (down to minTextScale of the base size) when it does not fit on one line
          if (localTextPaint.measureText(localCharSequence, 0, localCharSequence.length()) > m)
            setTextSize(0, TextFitUtils.getFitTextSize(localCharSequence, localTextPaint, m, 1, this.baseTextSize * this.minTextScale, this.baseTextSize, 0.5F));
        }
      }
    }
  }
}
