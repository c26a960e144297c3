package com.uc.infoflow.channel.widget.video;

/**
 * Runnable that brings the controller's focused item into view, then hands on action 393.
 */
final class FocusScrollTask implements Runnable {
    final VideoController controller;

    FocusScrollTask(VideoController videoController) {
        this.controller = videoController;
    }

    @Override
    public final void run() {
        int headerViewsCount = this.controller.listContainer.listView.getHeaderViewsCount();
        int position = this.controller.focusInfo.focusTarget.position;
        int lastVisiblePosition = this.controller.listContainer.listView.getLastVisiblePosition();
        // Scroll the list to the focused item when it lies outside the visible range.
        if (position < this.controller.listContainer.listView.getFirstVisiblePosition() - headerViewsCount || position >= lastVisiblePosition - headerViewsCount) {
            this.controller.listContainer.listView.requestFocusFromTouch();
            // Header views are added back so the selection lands on the data item.
            this.controller.listContainer.listView.setSelection(headerViewsCount + position);
        }
        this.controller.handleAction(393, null, null);
    }
}
