/*
 * Node pairing two TextNodes as a left part and a right part.
 */
package com.uc.framework.html.node;

public final class SplitNode extends HtmlNode {

    public TextNode leftPart;
    public TextNode rightPart;
    
    public SplitNode() {
    }

}
