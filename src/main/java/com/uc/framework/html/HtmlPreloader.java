/*
 * Collects the image holders that HtmlComposer registers, together with a preload band reaching a
 * quarter of the window height above and below the visible window.
 */
package com.uc.framework.html;

import android.content.Context;

import com.uc.infoflow.base.params.IUiObserver;
import com.uc.util.base.device.HardwareUtil;

import java.util.ArrayList;
import java.util.List;

public final class HtmlPreloader
{
  private Context mContext;
  public List items = new ArrayList();
  public int preloadBottom;
  public int preloadTop;
  private IUiObserver uiObserver;

  public HtmlPreloader(Context context, IUiObserver uiObserver)
  {
    this.mContext = context;
    this.uiObserver = uiObserver;
    int windowHeight = HardwareUtil.windowHeight;
    // For a 2000 px window the margin is 500, so the band runs from -500 to 2500.
    int margin = windowHeight / 4;
    this.preloadTop = (-margin);
    this.preloadBottom = (windowHeight + margin);
  }
}
