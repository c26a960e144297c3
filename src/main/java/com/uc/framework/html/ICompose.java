/*
 * Contract for turning an HtmlPage into views: one view per node, a horizontal layout per line of
 * nodes, and a root group for the whole page.
 */
package com.uc.framework.html;

import android.view.View;
import android.view.ViewGroup;

import com.uc.framework.html.node.ContainerNode;
import com.uc.framework.html.node.HtmlNode;
import com.uc.framework.html.widget.HorizontalLinearLayout;

public abstract interface ICompose
{
  public abstract HorizontalLinearLayout createLine(ContainerNode containerNode, boolean padded);

  public abstract View createNode(HtmlNode htmlNode);

  public abstract ViewGroup layoutPage(HtmlPage htmlPage);
}
