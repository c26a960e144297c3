/*
 * Forwards every click to the panel's observer as action 530, with no parameters and no result
 * object.
 */
package com.uc.infoflow.business.qiqu;

import android.view.View;

final class QiquBackClickListener implements View.OnClickListener {

   final QiquChannelPanel panel;

   QiquBackClickListener(QiquChannelPanel panel) {
      this.panel = panel;
   }

   @Override
   public final void onClick(View view) {
      panel.observer.handleAction(530, null, null);
   }
}
