/*
 * Forwards a long click on a composed card to the composer's UI observer as action 469, carrying
 * the node in pooled Params.
 */
package com.uc.framework.html;

import android.view.View;

import com.uc.framework.html.node.HtmlNode;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

final class NodeLongClickListener
  implements View.OnLongClickListener
{
  final HtmlComposer owner;
  final HtmlNode node;

  NodeLongClickListener(HtmlComposer composer, HtmlNode node)
  {
    this.owner = composer;
    this.node = node;
  }

  @Override
  public final boolean onLongClick(View view)
  {
    if (this.owner.uiObserver != null)
    {
      Params params = Params.obtain();
      params.put(ParamKeys.HTML_NODE, this.node);
      this.owner.uiObserver.handleAction(469, params, null);
      // Params are recycled right after handleAction returns, so the observer must not keep them.
      params.recycle();
    }
    // The long click is reported as not consumed, even when the observer was notified.
    return false;
  }
}
