/*
 * Click handler built for an ad card under AdDislikeHandler. It collapses and removes the view
 * captured at construction, not the clicked one, by the item's id. It then marks the handler's
 * bubble handled before dismissing it and calls addReadReasonParam.
 */
package com.uc.infoflow.channel.controller.dislike;

import android.view.View;

import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;

final class CardClickListener implements View.OnClickListener {
    final AdDislikeHandler handler;
    final ChannelArticle item;
    final View view;

    CardClickListener(AdDislikeHandler adDislikeHandler, View view, ChannelArticle channelArticle) {
        this.handler = adDislikeHandler;
        this.view = view;
        this.item = channelArticle;
    }

    @Override
    public final void onClick(View view) {
        this.handler.removeWithAnimation(this.view, this.item.getId());
        this.handler.bubble.handled = true;
        this.handler.bubble.dismiss();
        this.handler.addReadReasonParam();
    }
}
