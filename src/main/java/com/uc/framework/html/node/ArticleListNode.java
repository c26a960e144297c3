/*
 * Node carrying an article id and an untyped list of items.
 */
package com.uc.framework.html.node;

import java.util.List;

public final class ArticleListNode extends HtmlNode {
    
    public List items;
    public String articleId;

    public ArticleListNode() {
    }    

}
