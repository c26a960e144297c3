/*
 * Callback through which a GIF cell reports a finished loop and its capped play count.
 */
package com.uc.infoflow.channel.widget.scenesrecommend.gif;

public interface ScenesGifAnimationListener {
    public void onGifAnimationComplete(int index, int playCount);
}
