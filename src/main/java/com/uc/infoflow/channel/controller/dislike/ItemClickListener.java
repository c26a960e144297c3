/*
 * Click handler for DislikeBubbleHandler that collapses and removes the view captured at
 * construction by the item's id. It then marks the bubble handled before dismissing it; unlike
 * CardClickListener it calls no addReadReasonParam.
 */
package com.uc.infoflow.channel.controller.dislike;

import android.view.View;

import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;

final class ItemClickListener implements View.OnClickListener {
    final DislikeBubbleHandler handler;
    final ChannelArticle item;
    final View view;

    ItemClickListener(DislikeBubbleHandler dislikeBubbleHandler, View view, ChannelArticle channelArticle) {
        this.handler = dislikeBubbleHandler;
        this.view = view;
        this.item = channelArticle;
    }

    @Override
    public final void onClick(View view) {
        this.handler.removeWithAnimation(this.view, this.item.getId());
        this.handler.bubble.handled = true;
        this.handler.bubble.dismiss();
    }
}
