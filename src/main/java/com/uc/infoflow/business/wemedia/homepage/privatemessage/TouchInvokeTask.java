/*
 * Runnable that, when run, calls onTouchInvoked on the given list view's touchListener.
 */
package com.uc.infoflow.business.wemedia.homepage.privatemessage;

final class TouchInvokeTask implements Runnable {
    final PrivateMessageListView listView;

    TouchInvokeTask(PrivateMessageListView privateMessageListView) {
        this.listView = privateMessageListView;
    }

    @Override
    public final void run() {
        this.listView.touchListener.onTouchInvoked();
    }
}
