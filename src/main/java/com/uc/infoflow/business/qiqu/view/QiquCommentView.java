/*
 * Builds the page model for a comment view in one of two ways, chosen by whether the document
 * carries a renderNode, and ends either way by appending the comments for articleId and items
 * through the inherited pageParser.
 */
package com.uc.infoflow.business.qiqu.view;

import android.content.Context;

import com.uc.framework.html.ArticleHtmlAnalyser;
import com.uc.framework.html.ArticleInfo;
import com.uc.framework.html.HtmlPage;
import com.uc.framework.html.model.ArticleDocument;
import com.uc.framework.html.node.RenderNode;
import com.uc.framework.html.widget.HtmlPageView;
import com.uc.infoflow.base.params.IUiObserver;

/**
 * Page view for comment content; it builds its page model through the shared pageParser.
 */
public final class QiquCommentView extends HtmlPageView {
    public QiquCommentView(Context context, IUiObserver uiObserver) {
        super(context, uiObserver);
    }

    @Override
    public final HtmlPage createPageModel(ArticleDocument document) {
        // With a renderNode, the page holds only that content wrapped in a RenderNode, followed by
        // an empty block. Otherwise the base model gets, in call order from the innermost call
        // out, a title from summary, a share section, an empty block, a poll from channelInfo and
        // another empty block before the comments.
        if (document.renderNode != null) {
            HtmlPage newPage = new HtmlPage();
            ArticleInfo posts = document.renderNode;
            return pageParser.analysisPageComment(document.articleId, document.items, ArticleHtmlAnalyser.appendEmptyBlock(ArticleHtmlAnalyser.appendBlock(new RenderNode(posts), newPage)));
        } else {
            HtmlPage rootPage = super.createPageModel(document);
            return pageParser.analysisPageComment(document.articleId, document.items, ArticleHtmlAnalyser.appendEmptyBlock(pageParser.analysePollPage(document.channelInfo, ArticleHtmlAnalyser.appendEmptyBlock(pageParser.analyseSharePage(pageParser.analysisPageTitle(document.summary, rootPage))))));
        }
    }
}
