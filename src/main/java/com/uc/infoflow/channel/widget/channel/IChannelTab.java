/*
 * Only onRefresh carries data, the id of the channel to reload; the other two calls carry none.
 */
package com.uc.infoflow.channel.widget.channel;

/**
 * Content of a channel tab that is not a plain article list: told when it is shown, when it is
 * taken down, and when its channel is to be refreshed.
 */
public interface IChannelTab {
    void onDisplay();

    void onRecycle();

    void onRefresh(long channelId);
}
