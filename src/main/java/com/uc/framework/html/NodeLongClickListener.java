package com.uc.framework.html;

import android.view.View;

import com.uc.framework.html.node.HtmlNode;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

/**
 * Reports a long press on a node as action 469, with the node under HTML_NODE.
 */
final class NodeLongClickListener
  implements View.OnLongClickListener
{
  final HtmlComposer owner;
  final HtmlNode node;

  NodeLongClickListener(HtmlComposer paramHtmlComposer, HtmlNode paramHtmlNode)
  {
    this.owner = paramHtmlComposer;
    this.node = paramHtmlNode;
  }

  @Override
  public final boolean onLongClick(View paramView)
  {
    if (this.owner.uiObserver != null)
    {
      Params localParams = Params.obtain();
      localParams.put(ParamKeys.HTML_NODE, this.node);
      this.owner.uiObserver.handleAction(469, localParams, null);
      localParams.recycle();
    }
    // Returning false leaves the long press unconsumed, so the view may still deliver a click on
    // release.
    return false;
  }
}
