/*
 * Runs when a GalleryView scroll animation ends; for action 0 or 1 (a move forward or back) it
 * flags and requests a re-layout, and for any other action it does nothing.
 */
package com.uc.infoflow.channel.widget.gallery;

/**
 * 摘要: 滚动结束后触发GalleryView重新布局
 */
final class LayoutRunnable implements Runnable {
    private final GalleryView gallery;
    final int action;

    LayoutRunnable(GalleryView galleryView, int action) {
        this.gallery = galleryView;
        this.action = action;
    }

    @Override
    public final void run() {
        if (this.action == 0 || this.action == 1) {
            gallery.needsLayout = true;
            gallery.requestLayout();
        }
    }
}
