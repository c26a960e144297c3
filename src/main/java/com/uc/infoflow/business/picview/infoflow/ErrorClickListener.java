/*
 * Retries a failed picture: a click on a tab's error view reloads the image at that position into
 * the same tab, using the factory's image options.
 */
package com.uc.infoflow.business.picview.infoflow;

import com.uc.infoflow.business.picview.PicViewPictureTab;

final class ErrorClickListener implements PicViewPictureTab.PictureTabClickListener {
    final PictureTabFactory owner;
    final PicViewPictureTab tab;

    ErrorClickListener(PictureTabFactory adapter, PicViewPictureTab picViewPictureTab) {
        this.owner = adapter;
        this.tab = picViewPictureTab;
    }

    @Override
    public final void onErrorClick(int i) {
        // Position i indexes the factory's items list.
        this.owner.loadTabImage(this.owner.imageOptions, ((PicItem) this.owner.items.get(i)).getUrl(), this.tab, i);
    }
}
