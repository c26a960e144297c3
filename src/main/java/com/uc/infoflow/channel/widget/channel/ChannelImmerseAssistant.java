/*
 * Ties a video immersion helper to one channel content window, answering the helper's questions
 * about enablement, current tab view and channel id by asking that window.
 */
package com.uc.infoflow.channel.widget.channel;

import android.view.View;

import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.channel.widget.video.VideoPlayManager;

final class ChannelImmerseAssistant extends VideoImmerseWinAssistant {
    final ChannelContentWindow owner;

    ChannelImmerseAssistant(ChannelContentWindow window, boolean isImmerse, IUiObserver observer) {
        super(isImmerse, observer);
        owner = window;
    }

    @Override
    public final boolean isEnabled() {
        return owner.isImmerseEnabled();
    }

    @Override
    public final View getCurrentTabView() {
        return owner.getContentTab();
    }

    @Override
    public final long getChannelId() {
        return owner.getChannelId();
    }

    @Override
    public final void refreshVisibleItems() {
        // Registers the window's content container for alpha changes, and the window itself as a
        // theme adapter, with the shared video play manager.
        VideoPlayManager.getInstance().addAlphaView(owner.getContentContainer());
        VideoPlayManager.getInstance().addThemeAdapter(owner);
    }
}
