/*
 * Adapts the shared immersion assistant to the immersive video window. It reports the window's
 * channel tab as the current view and a fixed channel id of -1. On refresh it registers theme
 * adapters with the video play manager: the window itself first, then any adapter the outer
 * observer returns. ImmerseWindow creates this assistant and sets its listener.
 */
package com.uc.infoflow.channel.widget.video.cards;

import android.view.View;

import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.channel.widget.channel.VideoImmerseWinAssistant;
import com.uc.infoflow.channel.widget.video.IVideoThemeAdapter;
import com.uc.infoflow.channel.widget.video.VideoPlayManager;

final class ImmerseAssistant extends VideoImmerseWinAssistant {
    final ImmerseWindow window;

    ImmerseAssistant(ImmerseWindow immerseWindow, boolean isEnabled, IUiObserver iUiObserver) {
        super(isEnabled, iUiObserver);
        this.window = immerseWindow;
    }

    @Override
    public final View getCurrentTabView() {
        return this.window.channelTab;
    }

    @Override
    public final long getChannelId() {
        // Matches the -1 id that ImmerseWindow gives the channel item it builds for its tab.
        return -1L;
    }

    @Override
    public final void refreshVisibleItems() {
        VideoPlayManager.getInstance().addThemeAdapter(this.window);
        Params params = Params.obtain();
        // One Params object serves both actions, 462 and then 544. If action 544 leaves
        // THEME_ADAPTER unset, the second check still sees whatever action 462 stored there.
        this.window.observer.handleAction(462, null, params);
        if (params.get(ParamKeys.THEME_ADAPTER) instanceof IVideoThemeAdapter) {
            VideoPlayManager.getInstance().addThemeAdapter((IVideoThemeAdapter) params.get(ParamKeys.THEME_ADAPTER));
        }
        this.window.observer.handleAction(544, null, params);
        if (params.get(ParamKeys.THEME_ADAPTER) instanceof IVideoThemeAdapter) {
            VideoPlayManager.getInstance().addThemeAdapter((IVideoThemeAdapter) params.get(ParamKeys.THEME_ADAPTER));
        }
        // Returns the pooled Params once both lookups are done, so no later code may read it.
        params.recycle();
    }
}
