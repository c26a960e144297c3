/*
 * Base for items drawn on a reader page: subclasses draw, report whether they have content and
 * recycle, while the base holds a bounds rectangle and a paint that fall back lazily to
 * ReaderPaintManager's shared page rect and text paint when none was given.
 */
package com.uc.infoflow.business.novel.reader;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public abstract class NovelPageElement
{
  protected static final String TAG = NovelPageElement.class.getSimpleName();
  private RectF bounds;
  public float currentLeft = 0.0F;
  public float currentTop = 0.0F;
  public float originLeft = 0.0F;
  public float originTop = 0.0F;
  public Paint mPaint = null;

  public NovelPageElement()
  {
  }

  public NovelPageElement(RectF bounds)
  {
    // With null bounds, the current and origin positions stay at 0 and getBounds later takes the
    // shared page rect.
    if (bounds != null)
    {
      this.bounds = bounds;
      this.currentLeft = this.bounds.left;
      this.currentTop = this.bounds.top;
      this.originLeft = this.bounds.left;
      this.originTop = this.bounds.top;
    }
  }

  public abstract void draw(Canvas canvas, boolean requestFlag);

  public abstract boolean hasContent();

  public final Paint getPaint()
  {
    if (this.mPaint == null)
      this.mPaint = ReaderPaintManager.getInstance().textPaint;
    return this.mPaint;
  }

  public abstract void recycle();

  public final RectF getBounds()
  {
    if (this.bounds == null)
      this.bounds = ReaderPaintManager.getInstance().getPageRect();
    return this.bounds;
  }
}
