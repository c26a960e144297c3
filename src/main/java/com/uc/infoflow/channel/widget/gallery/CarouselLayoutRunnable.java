/*
 * A deferred layout pass for a GalleryView: it refreshes the stored item count from the current
 * child count, then lays the items out.
 */
package com.uc.infoflow.channel.widget.gallery;

final class CarouselLayoutRunnable implements Runnable {
    final GalleryView galleryView;

    CarouselLayoutRunnable(GalleryView galleryview) {
        galleryView = galleryview;
    }

    @Override
    public final void run() {
        galleryView.itemCount = galleryView.getChildCount();
        galleryView.layoutItems();
    }
}
