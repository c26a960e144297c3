package com.uc.framework.html;

import android.view.View;

import com.uc.framework.html.node.HtmlNode;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

/**
 * Reports a tap on a node as action 428, with the node under HTML_NODE. Nothing happens without an
 * observer.
 */
final class NodeClickListener
  implements View.OnClickListener
{
  final HtmlComposer owner;
  final HtmlNode node;

  NodeClickListener(HtmlComposer paramHtmlComposer, HtmlNode paramHtmlNode)
  {
    this.owner = paramHtmlComposer;
    this.node = paramHtmlNode;
  }

  @Override
  public final void onClick(View paramView)
  {
    if (this.owner.uiObserver != null)
    {
      Params localParams = Params.obtain();
      localParams.put(ParamKeys.HTML_NODE, this.node);
      this.owner.uiObserver.handleAction(428, localParams, null);
      // Params comes from a pool and goes back once handleAction returns.
      localParams.recycle();
    }
  }
}
