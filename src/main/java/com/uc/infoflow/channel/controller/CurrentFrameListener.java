/*
 * Pushes the owning ImmersionHandler's video window, without animation, once the player reports
 * its current frame. A usable bitmap, non-null and not recycled, becomes the window's thumbnail
 * and marks it auto-played; otherwise the window is still pushed with neither set.
 */
package com.uc.infoflow.channel.controller;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

import com.uc.base.system.app.AppContext;
import com.uc.infoflow.business.media.mediaplayer.IVideoViewAdapter;

final class CurrentFrameListener implements IVideoViewAdapter.OnGetCurrentFrameListener {
    final ImmersionHandler owner;

    CurrentFrameListener(ImmersionHandler immersionHandler) {
        this.owner = immersionHandler;
    }

    @Override
    public final void onGetCurrentFrame(Rect rect, Rect rect2, Bitmap bitmap) {
        if (!(bitmap == null || bitmap.isRecycled())) {
            this.owner.videoWindow.thumbDrawable = new BitmapDrawable(AppContext.getResources(), bitmap);
            this.owner.videoWindow.hasAutoPlayed = true;
        }
        this.owner.windowManager.pushWindow(this.owner.videoWindow, false);
    }
}
