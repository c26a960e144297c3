/*
 * Node type with no fields of its own beyond HtmlNode.
 */
package com.uc.framework.html.node;

public final class LineBreakNode extends HtmlNode {
    
    public LineBreakNode() {
    }

}
