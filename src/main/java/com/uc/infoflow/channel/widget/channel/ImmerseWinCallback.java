/*
 * Adapts VideoImmerseWinAssistant to a ChannelPresenter. The current tab view and id come from the
 * presenter, and the assistant is enabled only while the presenter reports a video channel.
 */
package com.uc.infoflow.channel.widget.channel;

import android.view.View;

import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.channel.widget.video.VideoPlayManager;

final class ImmerseWinCallback extends VideoImmerseWinAssistant {
    ImmerseWinCallback(ChannelPresenter owner2, IUiObserver listener) {
        super(false, listener);
        owner = owner2;
    }

    @Override
    public final View getCurrentTabView() {
        return owner.getCurrentTabView();
    }

    @Override
    public final long getChannelId() {
        return owner.getCurrentTabId();
    }

    @Override
    public final void refreshVisibleItems() {
        // The channel pager is always registered. A View the observer returns under ALPHA_VIEW for
        // action 462 is registered too; a missing value or a non-View is skipped.
        VideoPlayManager.getInstance().addAlphaView(owner.channelPager);
        Params params = Params.obtain();
        owner.uiObserver.handleAction(462, null, params);
        if (params.get(ParamKeys.ALPHA_VIEW) instanceof View) {
            VideoPlayManager.getInstance().addAlphaView((View) params.get(ParamKeys.ALPHA_VIEW));
        }
        params.recycle();
    }

    @Override
    public final boolean isEnabled() {
        return owner.isVideoChannel();
    }
    
    final ChannelPresenter owner;
}
