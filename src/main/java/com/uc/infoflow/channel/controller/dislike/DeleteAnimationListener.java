/*
 * When DislikeBubbleHandler's removal animation ends, hands the item's origin id and the stored
 * list to removeArticles, which drops the origin id from the channel model and sends every listed
 * id to the database.
 */
package com.uc.infoflow.channel.controller.dislike;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;

import java.util.List;

final class DeleteAnimationListener extends AnimatorListenerAdapter {
    final ChannelArticle item;
    final DislikeBubbleHandler handler;
    final List reasons;

    DeleteAnimationListener(DislikeBubbleHandler dislikeBubbleHandler, ChannelArticle channelArticle, List list) {
        this.handler = dislikeBubbleHandler;
        this.item = channelArticle;
        this.reasons = list;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.handler.removeArticles(this.item.getOriginId(), this.reasons);
    }
}
