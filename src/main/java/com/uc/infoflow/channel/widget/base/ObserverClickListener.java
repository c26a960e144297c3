/*
 * Turns any click into action 124 on the observer, with null params and result; neither the
 * clicked view nor the stored widget is passed on.
 */
package com.uc.infoflow.channel.widget.base;

import android.view.View;

import com.uc.infoflow.base.params.IUiObserver;

public final class ObserverClickListener implements View.OnClickListener {
   final InfoFlowCardDownloadWidget downloadWidget;
   final IUiObserver observer;

   public ObserverClickListener(InfoFlowCardDownloadWidget widget, IUiObserver observer) {
      this.downloadWidget = widget;
      this.observer = observer;
   }

   public final void onClick(View view) {
      this.observer.handleAction(124, null, null);
   }
}
