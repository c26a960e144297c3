/*
 * Ties a VideoImmerseWinAssistant to an InfoFlowChannelPanel: the current tab view and channel id
 * are read from the panel. refreshVisibleItems registers the panel's tab bar as an alpha view and
 * both the panel and the tab bar as theme adapters with VideoPlayManager. It then asks the UI
 * observer through actions 462 and 544 for further adapters and registers any result that
 * implements IVideoThemeAdapter.
 */
package com.uc.infoflow.channel.widget.channel;

import android.view.View;

import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.channel.widget.video.IVideoThemeAdapter;
import com.uc.infoflow.channel.widget.video.VideoPlayManager;

final class VideoImmerseWinAssistantImpl extends VideoImmerseWinAssistant {
    final InfoFlowChannelPanel channelView;

    VideoImmerseWinAssistantImpl(InfoFlowChannelPanel infoFlowChannelPanel, boolean autoPlay, IUiObserver iUiObserver) {
        super(autoPlay, iUiObserver);
        this.channelView = infoFlowChannelPanel;
    }

    @Override
    public final View getCurrentTabView() {
        return this.channelView.getCurrentTabView();
    }

    @Override
    public final long getChannelId() {
        return this.channelView.getCurrentChannelId();
    }

    @Override
    public final void refreshVisibleItems() {
        VideoPlayManager.getInstance().addAlphaView(this.channelView.tabBar);
        VideoPlayManager.getInstance().addThemeAdapter(this.channelView);
        VideoPlayManager.getInstance().addThemeAdapter(this.channelView.tabBar);
        // One Params object serves both queries and is recycled only after both; the adapter key
        // is not cleared between them.
        Params result = Params.obtain();
        this.channelView.uiObserver.handleAction(462, null, result);
        if (result.get(ParamKeys.VIDEO_THEME_ADAPTER) instanceof IVideoThemeAdapter) {
            VideoPlayManager.getInstance().addThemeAdapter((IVideoThemeAdapter) result.get(ParamKeys.VIDEO_THEME_ADAPTER));
        }
        this.channelView.uiObserver.handleAction(544, null, result);
        if (result.get(ParamKeys.VIDEO_THEME_ADAPTER) instanceof IVideoThemeAdapter) {
            VideoPlayManager.getInstance().addThemeAdapter((IVideoThemeAdapter) result.get(ParamKeys.VIDEO_THEME_ADAPTER));
        }
        result.recycle();
    }
}
