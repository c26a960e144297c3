/*
 * Runnable that takes the frame snapshot off the handler's video widget and hides its mask, doing
 * nothing while the widget is null.
 */
package com.uc.infoflow.webcontent.webwindow.video;

final class SnapshotRemover implements Runnable {
    final VideoWindowHandler handler;

    SnapshotRemover(VideoWindowHandler videoWindowHandler) {
        this.handler = videoWindowHandler;
    }

    @Override
    public final void run() {
        if (this.handler.videoWidget != null) {
            this.handler.videoWidget.removeSnapShort();
            this.handler.videoWidget.setSnapshotMaskVisible(false);
        }
    }
}
