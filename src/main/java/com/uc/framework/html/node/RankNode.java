/*
 * Node that gives RankTextView the rank index, text size and color name.
 */
package com.uc.framework.html.node;

public final class RankNode extends HtmlNode {
    
    public String colorName;
    public int textSize;
    public int index;
    
    public RankNode() {
    }

}
