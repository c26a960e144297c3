/*
 * Runs 20 s after a first-level refresh starts; it ends the refresh as failed if still refreshing,
 * and always reports the timeout to any callback.
 */
package com.uc.infoflow.channel.widget.base.pulltorefresh;

final class TimeoutRunnable implements Runnable {
    final AbstractPull2RefreshViewWrapper wrapper;

    TimeoutRunnable(AbstractPull2RefreshViewWrapper abstractPull2RefreshViewWrapper) {
        this.wrapper = abstractPull2RefreshViewWrapper;
    }

    public final void run() {
        this.wrapper.finishRefresh(false);
        if (this.wrapper.callback != null) {
            this.wrapper.callback.onRefreshTimeOut(this.wrapper);
        }
    }
}
