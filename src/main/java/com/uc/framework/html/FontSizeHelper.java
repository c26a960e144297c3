/*
 * Gives the pixel text size for article text: the configured font size plus one dp.
 */
package com.uc.framework.html;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.channel.fontsize.FontSizeConfig;

public final class FontSizeHelper
{
  public static float getFontSize()
  {
    return FontSizeConfig.getFontSize() + ResTools.dpToPxF(1.0F);
  }
}
