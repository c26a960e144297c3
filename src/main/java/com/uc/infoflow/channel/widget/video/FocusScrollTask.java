/*
 * Runnable that scrolls the controller's immersion list so the item indexed by the adapter's
 * statCount gets selected, and then sends action 393 to the controller.
 */
package com.uc.infoflow.channel.widget.video;

final class FocusScrollTask implements Runnable {
    final VideoController controller;

    FocusScrollTask(VideoController videoController) {
        this.controller = videoController;
    }

    @Override
    public final void run() {
        int headerViewsCount = this.controller.immersionView.listView.getHeaderViewsCount();
        int position = this.controller.immersionAdapter.immersionData.statCount;
        int lastVisiblePosition = this.controller.immersionView.listView.getLastVisiblePosition();
        // Scroll the list to the focused item when it lies outside the visible range.
        if (position < this.controller.immersionView.listView.getFirstVisiblePosition() - headerViewsCount || position >= lastVisiblePosition - headerViewsCount) {
            this.controller.immersionView.listView.requestFocusFromTouch();
            // setSelection takes a position that counts header views, so the header count is added
            // back; for example, 2 headers and index 5 select position 7.
            this.controller.immersionView.listView.setSelection(headerViewsCount + position);
        }
        // This is sent whether or not the list scrolled.
        this.controller.handleAction(393, null, null);
    }
}
