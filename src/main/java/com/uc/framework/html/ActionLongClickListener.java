/*
 * On a long click, copies the url of the composer's render item at the node's index into the image
 * node, then sends the node to the UI observer as action 469 in a pooled Params that is recycled
 * afterwards.
 */
package com.uc.framework.html;

import android.view.View;

import com.uc.application.infoflow.model.bean.image.HtmlImageInfo;
import com.uc.framework.html.node.HtmlNode;
import com.uc.framework.html.node.ImageNode;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

final class ActionLongClickListener implements View.OnLongClickListener {
   final HtmlComposer host;
   final HtmlNode action;

   ActionLongClickListener(HtmlComposer host, HtmlNode action) {
      this.host = host;
      this.action = action;
   }

   @Override
   public final boolean onLongClick(View view) {
      if(this.host.uiObserver != null) {
         Params params = Params.obtain();
         ((ImageNode)this.action).url = ((HtmlImageInfo)this.host.pageData.renderItems.get(((ImageNode)this.action).index)).url;
         params.put(ParamKeys.HTML_NODE, this.action);
         this.host.uiObserver.handleAction(469, params, null);
         params.recycle();
      }

      // Returning false reports the long click as not consumed.
      return false;
   }
}
