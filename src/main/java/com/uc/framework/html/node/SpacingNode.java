/*
 * Node holding top, right, bottom and left spacing values as ints.
 */
package com.uc.framework.html.node;

public final class SpacingNode extends HtmlNode {
    
    public int top;
    public int right;
    public int bottom;
    public int left;

    public SpacingNode() {
    }
}
