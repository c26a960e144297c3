/*
 * Node that holds an ordered child list, created on first use by addChild, and a gravity that
 * defaults to left and vertically centered.
 */
package com.uc.framework.html.node;

import android.view.Gravity;

import java.util.ArrayList;
import java.util.List;

public final class ContainerNode extends HtmlNode {
    
    public List children;
    
    public int gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;

    public ContainerNode() {
    }
    
    /**
     * Null nodes are ignored. children stays null until the first non-null node arrives, so
     * readers must handle a null list.
     */
    public final void addChild(HtmlNode node) {
        if (node == null) {
            return;
        }
        
        if (children == null) {
            children = new ArrayList();
        }
        children.add(node);
    }
}
