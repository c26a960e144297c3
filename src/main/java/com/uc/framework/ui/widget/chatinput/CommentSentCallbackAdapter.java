/*
 * Passes ChatInputController's comment-sent result to the owning CommentInputHost's
 * commentHandler. It forwards i, j, s1, s2 and the article detail and drops the second argument s.
 */
package com.uc.framework.ui.widget.chatinput;

import com.uc.application.infoflow.model.articlemodel.Response.ArticleDetail;

final class CommentSentCallbackAdapter implements ChatInputController.ICommentSentCallback {
    final CommentInputHost owner;

    CommentSentCallbackAdapter(CommentInputHost host) {
        this.owner = host;
    }

    @Override
    public final void onCommentSendResult(int i, String s, int j, String s1, String s2, ArticleDetail articledetail) {
        /*回调评论发送后的数据处理*/
        owner.commentHandler.handleCommentResult(i, j, s1, s2, articledetail);
    }
}
