/*
 * Declares the calls a card widget takes from its host: bind an article at a position and unbind
 * it, theme and play-switch hooks, an observer setter, and command handling.
 */
package com.uc.infoflow.channel.widget.ximalayacard;

import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.Params;

public interface IXmlyCardBaseWidget {
    void bind(int position, ChannelArticle channelArticle);

    void onSwitchToPlay();

    void onThemeChanged();

    boolean processCommand(int commandId, Params params, Params result);

    void setUiObserver(IUiObserver iUiObserver);

    void unbind();
}
