/*
 * Starts the page's video through MediaPlayerManager with the handler's current article and the
 * page's address, then tells the handler that playback has begun.
 */
package com.uc.infoflow.webcontent.webwindow.video;

import android.view.View;

import com.uc.infoflow.business.media.MediaPlayerManager;

/**
 * The play button over a video page's player: plays the page's video in it.
 */
final class VideoPlayClickListener implements View.OnClickListener {
    final VideoWindowHandler handler;
    final String videoUrl;
    final String title;

    VideoPlayClickListener(VideoWindowHandler handler, String videoUrl, String title) {
        this.handler = handler;
        this.videoUrl = videoUrl;
        this.title = title;
    }

    @Override
    public final void onClick(View view) {
        // Without an article or a video address the click does nothing, and onPlayStarted is not
        // called.
        if (this.handler.currentArticle == null || this.videoUrl == null) {
            return;
        }
        // Null when the window or its web widget is not there yet; playArticle then gets no page
        // address.
        String pageUrl = this.handler.mWebWindow != null && this.handler.mWebWindow.webWidget != null
                ? this.handler.mWebWindow.webWidget.mCurrentUrl : null;
        MediaPlayerManager.getInstance().playArticle(this.handler.currentArticle, pageUrl, this.videoUrl, this.title, false, null, null);
        this.handler.onPlayStarted();
    }
}
