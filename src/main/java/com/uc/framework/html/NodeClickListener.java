/*
 * Forwards a click on a composed view to the composer's UI observer as action 428, carrying the
 * clicked HtmlNode in pooled Params.
 */
package com.uc.framework.html;

import android.view.View;

import com.uc.framework.html.node.HtmlNode;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

final class NodeClickListener
  implements View.OnClickListener
{
  final HtmlComposer owner;
  final HtmlNode node;

  NodeClickListener(HtmlComposer composer, HtmlNode node)
  {
    this.owner = composer;
    this.node = node;
  }

  @Override
  public final void onClick(View view)
  {
    // Without an observer the click is ignored.
    if (this.owner.uiObserver != null)
    {
      Params params = Params.obtain();
      params.put(ParamKeys.HTML_NODE, this.node);
      this.owner.uiObserver.handleAction(428, params, null);
      // Params are recycled as soon as handleAction returns, so the observer must not keep them.
      params.recycle();
    }
  }
}
