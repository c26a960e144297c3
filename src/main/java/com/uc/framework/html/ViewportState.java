/*
 * Holds items and a vertical range covering the window plus a quarter of its height on each side;
 * a window height of 800 gives -200 to 1000.
 */
package com.uc.framework.html;

import com.uc.util.base.device.HardwareUtil;

import java.util.ArrayList;

public final class ViewportState {
   public ArrayList items = new ArrayList();
   public int top;
   public int bottom;

   public ViewportState() {
      int margin = HardwareUtil.windowHeight / 4;
      this.top = -margin;
      this.bottom = margin + HardwareUtil.windowHeight;
   }
}
