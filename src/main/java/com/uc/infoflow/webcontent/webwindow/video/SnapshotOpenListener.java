/*
 * Takes the frame the list's player hands back and lets SnapshotListener lay it over the page;
 * only then does it push the handler's web window, and it skips the push when there is no window.
 */
package com.uc.infoflow.webcontent.webwindow.video;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.uc.infoflow.business.media.mediaplayer.IVideoViewAdapter;

/**
 * The list's player is handed to the video page: its current frame is laid over the page's player
 * as a still (so the switch does not flash), then the page's window is pushed.
 */
final class SnapshotOpenListener implements IVideoViewAdapter.OnGetCurrentFrameListener {
    final VideoWindowHandler handler;
    final boolean darkStyle;

    SnapshotOpenListener(VideoWindowHandler handler, boolean darkStyle) {
        this.handler = handler;
        this.darkStyle = darkStyle;
    }

    @Override
    public final void onGetCurrentFrame(Rect srcRect, Rect destRect, Bitmap frame) {
        // Order matters here: the still is placed before the window is pushed.
        new SnapshotListener(this.handler).onGetCurrentFrame(srcRect, destRect, frame);
        if (this.handler.mWebWindow != null) {
            this.handler.windowContext.windowManager.pushWindow(this.handler.mWebWindow, true);
        }
    }
}
