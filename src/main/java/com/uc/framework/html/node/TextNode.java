/*
 * Node holding text content together with its text size and color name.
 */
package com.uc.framework.html.node;

public final class TextNode extends HtmlNode {

    public String content;
    
    public int textSize;
    public String colorName;
    
    public TextNode() {
    }

}
