/*
 * Carries one comment input's settings from where it was opened to the moments it closes and its
 * post is answered. hideInput records the text on the shared ChatInputController (last content,
 * last reply id, the draft for the source window) before CommentBridge posts it with this object
 * as the callback, so onCommentSendResult later reaches the controller under the same
 * sourceWindowId. layout, layoutParams, isJsdkMode and theme are only held; no method of this
 * class reads them.
 */
package com.uc.framework.ui.widget.chatinput;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.uc.application.infoflow.model.articlemodel.Response.CommentResult;
import com.uc.framework.AbstractWindow;
import com.uc.util.base.string.StringUtils;

/**
 * Ties a comment input to the window it was opened on: it says whether that window is in front,
 * and takes the text when the input closes (sending it as the comment when there is any).
 */
final class ChatInputViewCallback implements ChatInputController.ICommentSentCallback {
    final ChatInputController controller;
    final AbstractWindow window;
    final FrameLayout layout;
    final RelativeLayout.LayoutParams layoutParams;
    final boolean isJsdkMode;
    /**
     * Key under which the draft is stored and the post's result is handled; the window id handed
     * back in onCommentSendResult is not used in its place.
     */
    final int sourceWindowId;
    final boolean shouldHideOnLostFocus;
    final int theme;

    ChatInputViewCallback(ChatInputController controller, AbstractWindow window, FrameLayout layout, RelativeLayout.LayoutParams layoutParams, boolean isJsdkMode, int sourceWindowId, boolean shouldHideOnLostFocus, int theme) {
        this.controller = controller;
        this.window = window;
        this.layout = layout;
        this.layoutParams = layoutParams;
        this.isJsdkMode = isJsdkMode;
        this.sourceWindowId = sourceWindowId;
        this.shouldHideOnLostFocus = shouldHideOnLostFocus;
        this.theme = theme;
    }

    /**
     * Whether the window is the one in front.
     */
    final boolean isCurrentWindow(AbstractWindow w) {
        // A null window or a null window manager gives false instead of a crash, and the match is
        // by identity, not equals.
        return w != null && this.controller.mWindowManager != null && this.controller.mWindowManager.getCurrentWindow() == w;
    }

    /**
     * The input closes with the text: a non-empty text goes to the page as the comment (a reply
     * when the input answers a comment) and stays the window's draft until the page says it was
     * posted; an input that should not stay is then taken away.
     */
    final void hideInput(String text, Object extra) {
        if (!StringUtils.isEmpty(text)) {
            // The reply id comes only from a ChatInputView passed as extra; any other extra, null
            // included, posts a top-level comment.
            String reCommentId = extra instanceof ChatInputView ? ((ChatInputView) extra).mReCommentId : null;
            this.controller.lastSendContent = text;
            this.controller.lastReCommentId = reCommentId;
            // Saved before the post starts, keyed by the source window.
            this.controller.setDraftInfo(this.sourceWindowId, text, reCommentId);
            // Passing this makes onCommentSendResult below the receiver of the post's answer.
            CommentBridge.getInstance().sendComment(this.window, text, reCommentId, this, 0L);
        }
        // Runs for empty or null text as well, so closing an untouched input still removes it when
        // it should not stay.
        if (this.shouldHideOnLostFocus) {
            ChatInputController.removeInputView(this.window);
        }
    }

    /**
     * The post's answer goes to the controller for the window the input was opened from.
     */
    @Override
    public final void onCommentSendResult(int status, String aid, int windowId, String callerUrl, String content, CommentResult result) {
        // windowId and content from the answer are not passed on; the controller gets the source
        // window id set at construction.
        this.controller.handleCommentResult(this.sourceWindowId, status, aid, callerUrl, result);
    }
}
