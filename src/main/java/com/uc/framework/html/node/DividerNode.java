/*
 * Node type with no fields beyond HtmlNode; only its class tells it apart.
 */
package com.uc.framework.html.node;

public final class DividerNode extends HtmlNode {

    public DividerNode() {
    }

}
