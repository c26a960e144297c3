/*
 * Node wrapping an ArticleInfo; ArticleCardView reads data.article from it to build a card.
 */
package com.uc.framework.html.node;

import com.uc.framework.html.ArticleInfo;

public final class RenderNode extends HtmlNode {

    public ArticleInfo data;
    
    public RenderNode(ArticleInfo data) {
        this.data = data;
    }

}
