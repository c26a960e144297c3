/*
 * Scrolls the message list of the listener's host container to its last item. Math.max keeps the
 * position at 0 when the adapter is empty.
 */
package com.uc.infoflow.business.wemedia.homepage.privatemessage;

final class ScrollToLatestRunnable implements Runnable {
    final KeyboardLayoutListener holder;

    ScrollToLatestRunnable(KeyboardLayoutListener holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        // Keep the message list at its latest item.
        holder.host.messageList.setSelection(Math.max(0, holder.host.adapter.getCount() - 1));
    }
}
