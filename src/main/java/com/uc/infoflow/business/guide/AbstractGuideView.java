/*
 * Base view for guide overlays: a LinearLayout whose subclasses must reapply theme resources and
 * run their own enter animation. setViewsVisibility applies one visibility value to several views.
 */
package com.uc.infoflow.business.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public abstract class AbstractGuideView extends LinearLayout
{
  public AbstractGuideView(Context context)
  {
    super(context);
  }

  public AbstractGuideView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public static void setViewsVisibility(int visibility, View... views)
  {
    int i = views.length;
    for (int j = 0; j < i; j++)
      views[j].setVisibility(visibility);
  }

  public abstract void onThemeChange();

  public abstract void playEnterAnimation();
}
