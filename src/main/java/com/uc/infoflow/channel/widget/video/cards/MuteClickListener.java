/*
 * Toggles the global video auto-play flag from the mute button and redraws the button to match.
 * The icon shows volume_silent.png while auto-play is on and volume.png while it is off.
 */
package com.uc.infoflow.channel.widget.video.cards;

import android.view.View;
import android.widget.ImageView;

import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.infoflow.business.media.MediaPlayerManager;

final class MuteClickListener implements View.OnClickListener {
    final VideoCardView.VideoWidget videoWidget;

    MuteClickListener(VideoCardView.VideoWidget videoWidget) {
        this.videoWidget = videoWidget;
    }

    @Override
    public final void onClick(View view) {
        MediaPlayerManager.getInstance();
        // The getInstance() results are discarded, since isVideoAutoPlay and setVideoAutoPlay are
        // called statically.
        boolean autoPlay = !MediaPlayerManager.isVideoAutoPlay();
        MediaPlayerManager.getInstance();
        MediaPlayerManager.setVideoAutoPlay(autoPlay);
        VideoCardView videoCardView = this.videoWidget.getCardView();
        if (videoCardView.muteButton != null) {
            String iconName;
            ImageView imageView = videoCardView.muteButton;
            MediaPlayerManager.getInstance();
            // The flag is read back after writing it, so the icon always follows the stored value,
            // the same rule VideoCardView's player event handler uses.
            if (MediaPlayerManager.isVideoAutoPlay()) {
                iconName = "volume_silent.png";
            } else {
                iconName = "volume.png";
            }
            imageView.setImageDrawable(CustomizedUiUtils.getDyeDrawable(iconName, "constant_white"));
            // Half alpha matches the look handleVideoEvent gives the button.
            videoCardView.muteButton.setAlpha(0.5f);
        }
    }
}
