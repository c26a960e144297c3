/*
 * Node holding an image URL and an int index.
 */
package com.uc.framework.html.node;

public final class ImageNode extends HtmlNode {
    
    public String url;
    public int index;

    public ImageNode() {
    }
    
}
