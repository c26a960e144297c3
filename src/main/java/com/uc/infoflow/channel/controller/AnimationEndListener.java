/*
 * Animator listener that, once an animation ends, removes the article stored under the captured
 * timestamp key from the channel article model, then runs the owner's refresh task.
 */
package com.uc.infoflow.channel.controller;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.uc.application.infoflow.model.articlemodel.InfoFlowChannelArticleModel;
import com.uc.application.infoflow.model.util.CardType;

final class AnimationEndListener extends AnimatorListenerAdapter {
    final long timestamp;
    final ArticleHandler owner;

    AnimationEndListener(ArticleHandler articleHandler, long timestamp) {
        this.owner = articleHandler;
        this.timestamp = timestamp;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        InfoFlowChannelArticleModel.getInstance().removeArticleByKey(this.timestamp, CardType.CARD_TYPE_REMOVE);
        // The article is removed before the refresh task runs, so the refresh already sees the
        // model without it.
        this.owner.refreshTask.run();
    }
}
