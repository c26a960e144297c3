/*
 * Receives a frame grabbed from the player and, when the bitmap is neither null nor recycled, lays
 * it over the handler's video widget as an ImageView with the snapshot mask shown; SnapshotRemover
 * later undoes both.
 */
package com.uc.infoflow.webcontent.webwindow.video;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.widget.ImageView;

import com.uc.infoflow.business.media.mediaplayer.IVideoViewAdapter;

final class SnapshotListener implements IVideoViewAdapter.OnGetCurrentFrameListener {
    final VideoWindowHandler handler;

    SnapshotListener(VideoWindowHandler videoWindowHandler) {
        this.handler = videoWindowHandler;
    }

    @Override
    public final void onGetCurrentFrame(Rect rect, Rect rect2, Bitmap bitmap) {
        ImageView imageView;
        // A null or recycled bitmap yields no view, so the widget is left unchanged.
        if (bitmap == null || bitmap.isRecycled()) {
            imageView = null;
        } else {
            imageView = new ImageView(this.handler.windowContext.mContext);
            imageView.setImageBitmap(bitmap);
        }
        if (imageView != null && this.handler.videoWidget != null) {
            this.handler.videoWidget.addSnapShort(imageView);
            this.handler.videoWidget.setSnapshotMaskVisible(true);
        }
    }
}
