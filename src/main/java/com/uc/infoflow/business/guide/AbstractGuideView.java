package com.uc.infoflow.business.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Base for guide views. Subclasses must rebuild colours in onThemeChange and drive their own enter
 * animation.
 */
public abstract class AbstractGuideView extends LinearLayout
{
  public AbstractGuideView(Context paramContext)
  {
    super(paramContext);
  }

  public AbstractGuideView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  /**
   * An empty list is a no-op. A null entry throws before later views are changed.
   */
  public static void setViewsVisibility(int paramInt, View... paramArrayOfView)
  {
    int i = paramArrayOfView.length;
    for (int j = 0; j < i; j++)
      paramArrayOfView[j].setVisibility(paramInt);
  }

  public abstract void onThemeChange();

  public abstract void playEnterAnimation();
}
