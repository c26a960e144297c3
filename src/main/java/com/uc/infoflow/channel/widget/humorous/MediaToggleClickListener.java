/*
 * Flips the global video auto-play setting each time the view is tapped: it reads the current
 * value and writes its opposite. The owning card is then asked to refresh its volume icon.
 */
package com.uc.infoflow.channel.widget.humorous;

import android.view.View;

import com.uc.infoflow.business.media.MediaPlayerManager;

final class MediaToggleClickListener implements View.OnClickListener {
    final HumorousVideoCard.VideoContainer container;

    MediaToggleClickListener(HumorousVideoCard.VideoContainer videoContainer) {
        this.container = videoContainer;
    }

    @Override
    public final void onClick(View view) {
        boolean isVideoAutoPlay = MediaPlayerManager.getInstance().isVideoAutoPlay();
        MediaPlayerManager.getInstance();
        MediaPlayerManager.setVideoAutoPlay(!isVideoAutoPlay);
        this.container.card.refreshVolumeIcon();
    }
}
