/*
 * Base node with depth, id, and source line and start/end position fields.
 */
package com.uc.framework.html.node;

public class HtmlNode {

    public int depth;

    public String id;
    public int lineNo;
    public int startPos;
    public int endPos;
}
