/*
 * Swaps in the staged banner view and scrolls the wrapper back to 0, unless the user is dragging;
 * reset posts it 250 ms after a banner change.
 */
package com.uc.infoflow.channel.widget.base.pulltorefresh;

final class BannerRunnable implements Runnable {
    final AbstractPull2RefreshViewWrapper wrapper;

    BannerRunnable(AbstractPull2RefreshViewWrapper abstractPull2RefreshViewWrapper) {
        this.wrapper = abstractPull2RefreshViewWrapper;
    }

    public final void run() {
        if (!this.wrapper.dragging) {
            this.wrapper.headerLayout.setBannerView();
            this.wrapper.smoothScrollTo(0);
        }
    }
}
