/*
 * Contract for card widgets: bind an article at a list position and unbind it, restyle on theme
 * change, accept a UI observer, handle numbered commands with input and output Params and return a
 * boolean, and react to a switch to play.
 */
package com.uc.infoflow.channel.widget.oldximalayacard;

import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.Params;

public interface IOldXmlyCardBaseWidget {
    void bind(int position, ChannelArticle contentEntry);

    void unbind();

    void onThemeChanged();

    void setUiObserver(IUiObserver uiObserver);

    boolean processCommand(int command, Params params, Params result);

    void onSwitchToPlay();
}
