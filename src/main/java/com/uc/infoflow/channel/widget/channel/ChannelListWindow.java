package com.uc.infoflow.channel.widget.channel;

import android.content.Context;

import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.infoflow.base.params.IUiObserver;

/**
 * The window of a fixed channel or of a tag (a channel without a number, named by its title):
 * the channel's list under its own title bar.
 */
public class ChannelListWindow extends ChannelContentWindow {
    public ChannelListWindow(Context context, IDefaultWindowCallBacks callBacks, IUiObserver observer, long id, String title) {
        super(context, callBacks, observer, id, title, true, false);
    }
}
