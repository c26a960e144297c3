/*
 * Once the video is prepared, sizes the video view to cover the screen, records the duration,
 * applies the window's mute state, keeps the player for later volume changes and starts playback.
 * The width check makes the sizing run only on the first preparation. The volume button is given a
 * click listener only here, after the player has been stored.
 */
package com.uc.infoflow.business.userguide;

import android.media.MediaPlayer;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.uc.util.base.device.HardwareUtil;

final class PlaybackPreparedListener
        implements android.media.MediaPlayer.OnPreparedListener {
    final VideoWindow window;

    PlaybackPreparedListener(VideoWindow videowindow) {
        window = videowindow;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaplayer) {
        if (window.mVideoWidth <= 0 && mediaplayer != null) {
            window.mVideoWidth = mediaplayer.getVideoWidth();
            window.mVideoHeight = mediaplayer.getVideoHeight();
            int width = HardwareUtil.screenWidth;
            int height = HardwareUtil.screenHeight;
            // Without a positive video height and screen height, or when the two ratios are equal,
            // the view keeps the plain screen size.
            if (window.mVideoHeight > 0 && HardwareUtil.screenHeight > 0) {
                float videoRatio = (float) window.mVideoWidth / (float) window.mVideoHeight;
                float screenRatio = (float) HardwareUtil.screenWidth / (float) HardwareUtil.screenHeight;
                // E.g. a 1920x1080 video on a 1080x1920 screen: 1.78 > 0.56, so width becomes 1920
                // * 1920 / 1080 = 3413 while height stays 1920.
                if (videoRatio > screenRatio) {
                    if (window.mVideoHeight > 0) {
                        width = (int) ((float) window.mVideoWidth * ((float) HardwareUtil.screenHeight / (float) window.mVideoHeight));
                    }
                } else if (videoRatio < screenRatio && window.mVideoWidth > 0) {
                    height = (int) ((float) window.mVideoHeight * ((float) HardwareUtil.screenWidth / (float) window.mVideoWidth));
                }
            }
            FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(width, height);
            // Centred, so any overflow is split evenly on both sides.
            layoutparams.gravity = Gravity.CENTER;
            window.videoView.setLayoutParams(layoutparams);
        }
        if (window.mDuration <= 0) {
            window.mDuration = window.videoView.getDuration();
        }
        if (window.muted) {
            mediaplayer.setVolume(0.0F, 0.0F);
        } else {
            mediaplayer.setVolume(0.75F, 0.75F);
        }
        // Stored so that VideoWindow.onClick can change the volume later.
        window.mediaPlayer = mediaplayer;
        window.videoView.start();
        if (window.volumeButton != null) {
            window.volumeButton.setOnClickListener(window);
        }
    }
}
