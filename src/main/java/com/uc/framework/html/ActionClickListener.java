/*
 * On a click, passes the stored node to the composer's UI observer as action 428 inside a pooled
 * Params, which is recycled right after the call; nothing happens while no observer is set.
 */
package com.uc.framework.html;

import android.view.View;

import com.uc.framework.html.node.HtmlNode;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

final class ActionClickListener implements View.OnClickListener {
   final HtmlComposer host;
   final HtmlNode action;

   ActionClickListener(HtmlComposer host, HtmlNode action) {
      this.host = host;
      this.action = action;
   }

   @Override
   public final void onClick(View view) {
      if(this.host.uiObserver != null) {
         Params params = Params.obtain();
         params.put(ParamKeys.HTML_NODE, this.action);
         this.host.uiObserver.handleAction(428, params, null);
         params.recycle();
      }

   }
}
