package com.uc.infoflow.business.novel.reader;

import android.view.MotionEvent;
import android.view.View;

final class ReaderPanelTouchListener
  implements View.OnTouchListener
{
  final FontPanel fontPanel;

  ReaderPanelTouchListener(FontPanel fontPanel)
  {
    this.fontPanel = fontPanel;
  }

  /**
   * Hides the font panel on ACTION_UP but returns false, so the view still handles the touch.
   */
  public final boolean onTouch(View view, MotionEvent event)
  {
    if (MotionEvent.ACTION_UP == event.getAction())
      this.fontPanel.hidePanel();
    return false;
  }
}
