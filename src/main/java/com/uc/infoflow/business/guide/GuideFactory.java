/*
 * Maps a guide type number to a new guide: 1 WebViewGuide, 2 ShortVideoGuide, 4 HandGuide, 5
 * TipGuide. Type 3 and any other value return null, so callers must check for null.
 */
package com.uc.infoflow.business.guide;

import android.content.Context;

public final class GuideFactory
{
  public static GuideBase createGuide(Context context, int type)
  {
    GuideBase guide = null;
    switch (type)
    {
    case 1:
      guide = new WebViewGuide(context);
      break;
    case 2:
      guide = new ShortVideoGuide(context);
      break;
    case 4:
      guide = new HandGuide(context);
      break;
    case 5:
      guide = new TipGuide(context);
      break;
    default:
      break;
    }
    return guide;
  }
}
