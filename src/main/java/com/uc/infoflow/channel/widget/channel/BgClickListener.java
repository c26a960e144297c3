/*
 * Calls ChannelPresenter.highlightPendingArticle with its owning presenter on every click, then
 * sends action 474 to the presenter's uiObserver if it is not null.
 */
package com.uc.infoflow.channel.widget.channel;

import android.view.View;

public final class BgClickListener implements View.OnClickListener {

    final ChannelPresenter owner;

    public BgClickListener(ChannelPresenter channelPresenter) {
        owner = channelPresenter;
    }

    @Override
    public final void onClick(View view) {
        ChannelPresenter.highlightPendingArticle(owner);
        if (owner.uiObserver != null) {
            owner.uiObserver.handleAction(474, null, null);
        }
    }
}
