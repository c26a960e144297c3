/*
 * Contract for a card that may hold a video widget and starts playback.
 */
package com.uc.infoflow.channel.widget.video;

public interface IVideo {
    boolean isContainVideoWidget();

    void playVideo(boolean autoplay);
}
