/*
 * Delete-button click for DislikeBubbleHandler: starts playRemoveAnimation with the item, the
 * dislike list and the selected reasons, then marks the bubble handled and dismisses it.
 */
package com.uc.infoflow.channel.controller.dislike;

import android.view.View;

import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;

import java.util.List;

final class DeleteClickListener implements View.OnClickListener {
    final List selectedReasons;
    final List dislikeList;
    final DislikeBubbleHandler handler;
    final ChannelArticle item;
    final int position;

    DeleteClickListener(DislikeBubbleHandler handler, int position, ChannelArticle channelArticle, List list, List selectedReasons) {
        this.handler = handler;
        this.position = position;
        this.item = channelArticle;
        this.dislikeList = list;
        this.selectedReasons = selectedReasons;
    }

    @Override
    public final void onClick(View view) {
        // The animation starts before the bubble closes, and handled is set before dismiss is
        // called.
        DislikeBubbleHandler.playRemoveAnimation(this.handler, this.item, this.dislikeList, this.selectedReasons);
        this.handler.bubble.handled = true;
        this.handler.bubble.dismiss();
    }
}
