/*
 * Runnable that NoInterestPopup.showPopup posts 250 ms after asking the observer to scroll; it
 * then builds the popup in fully visible mode with the stored animate flag and shows the layer.
 */
package com.uc.infoflow.channel.controller.dislike;

import android.view.View;

import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;

final class DelayedShowTask implements Runnable {
    final ChannelArticle item;
    final boolean animate;
    final View view;
    final NoInterestPopup popup;

    DelayedShowTask(NoInterestPopup noInterestPopup, View view, ChannelArticle channelArticle, boolean animate) {
        this.popup = noInterestPopup;
        this.view = view;
        this.item = channelArticle;
        this.animate = animate;
    }

    @Override
    public final void run() {
        this.popup.createPopup(this.view, this.item, true, this.animate);
        this.popup.noInterestLayer.show();
    }
}
