/*
 * A touch listener that dismisses the reader tool layer through its callback when the toolbar is
 * pressed.
 */
package com.uc.infoflow.business.novel.reader;

import android.view.MotionEvent;
import android.view.View;

final class ToolbarTouchListener
  implements View.OnTouchListener
{
  final NovelReaderToolLayer toolLayer;

  ToolbarTouchListener(NovelReaderToolLayer toolLayer)
  {
    this.toolLayer = toolLayer;
  }

  /**
   * Any ACTION_DOWN on the toolbar hides the tool layer and claims the gesture; other actions
   * return false.
   */
  public final boolean onTouch(View view, MotionEvent motionEvent)
  {
    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
    {
      // toolLayer.callback must be set before any touch, since it is read on every ACTION_DOWN.
      this.toolLayer.callback.hideToolLayer();
      return true;
    }
    return false;
  }
}
