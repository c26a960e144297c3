/*
 * Removes the article by id once the collapse animator ends; Animator also calls onAnimationEnd
 * after cancel, so a cancelled collapse still removes it.
 */
package com.uc.infoflow.channel.controller.dislike;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class RemoveAnimationListener extends AnimatorListenerAdapter {
    final String articleId;
    final AbsDislikeHandler handler;

    RemoveAnimationListener(AbsDislikeHandler absDislikeHandler, String articleId) {
        this.handler = absDislikeHandler;
        this.articleId = articleId;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.handler.removeArticle(this.articleId);
    }
}
