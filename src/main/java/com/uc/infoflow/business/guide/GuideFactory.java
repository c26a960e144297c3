package com.uc.infoflow.business.guide;

import android.content.Context;

public final class GuideFactory
{
  /**
   * Returns null for 3 and for every id other than 1, 2, 4 and 5, so callers must check.
   */
  public static GuideBase createGuide(Context paramContext, int paramInt)
  {
    GuideBase localObject = null;
    switch (paramInt)
    {
    case 1:
      localObject = new WebViewGuide(paramContext);
      break;
    case 2:
      localObject = new ShortVideoGuide(paramContext);
      break;
    case 4:
      localObject = new HandGuide(paramContext);
      break;
    case 5:
      localObject = new TipGuide(paramContext);
      break;
    default:
      break;
    }
    return localObject;
  }
}
