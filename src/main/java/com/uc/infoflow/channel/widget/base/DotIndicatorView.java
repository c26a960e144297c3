/*
 * Layout with a selected state and an optional red dot at its top-right corner. select and
 * deselect set the flag and pass progress 1 or 0 to the subclass's setProgress. bindTipsModel
 * shows the dot at once if the channel has tips. It also registers a ChannelTipsListener, kept as
 * the view's tag, that updates the dot on later changes.
 */
package com.uc.infoflow.channel.widget.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.LinearLayout;

import com.uc.application.infoflow.model.channelmodel.InfoFlowChannelTipsModel;
import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.Utilities;

public abstract class DotIndicatorView extends LinearLayout
{
  /**
   * Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the dot's edge.
   */
  protected final Paint mPaint = new Paint(1);

  protected boolean showDot;
  public boolean selected;
  public float progress;
  protected int dotOffsetY;
  protected int dotRadius;
  public long timestamp;

  public DotIndicatorView(Context context)
  {
    super(context);
    initPaintAndSize();
  }

  protected void initPaintAndSize()
  {
    this.mPaint.setColor(ResTools.getColor("constant_red"));
    this.dotOffsetY = ((int)Utilities.convertDipToPixels(getContext(), 10.0F));
    this.dotRadius = ((int)Utilities.convertDipToPixels(getContext(), 3.0F));
  }

  public final void select()
  {
    this.selected = true;
    setProgress(1.0F);
  }

  public final void deselect()
  {
    this.selected = false;
    setProgress(0.0F);
  }

  protected void dispatchDraw(Canvas canvas)
  {
    // Red dot drawn just outside the top-right content corner
    if (this.showDot)
      canvas.drawCircle(getWidth() - getPaddingRight() + this.dotRadius, this.dotOffsetY + getPaddingTop() + this.dotRadius, this.dotRadius, this.mPaint);
    // The dot is drawn before the children, so a child over that spot covers it.
    super.dispatchDraw(canvas);
  }

  public abstract void setProgress(float progress);

  public final void setDotVisible(boolean visible)
  {
    this.showDot = visible;
    invalidate();
  }

  public final void bindTipsModel(long channelId)
  {
    // With no tips the dot is left as it is, not hidden.
    if (InfoFlowChannelTipsModel.hasTips(channelId))
      setDotVisible(true);
    ChannelTipsListener tipsListener = new ChannelTipsListener(this, channelId);
    setTag(tipsListener);
    InfoFlowChannelTipsModel.addListener(tipsListener);
  }
}
