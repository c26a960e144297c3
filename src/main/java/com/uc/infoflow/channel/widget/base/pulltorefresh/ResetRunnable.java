/*
 * Returns the wrapper to state 0 unless it is already there, clears autoRefresh and cancels any
 * pending refresh timeout.
 */
package com.uc.infoflow.channel.widget.base.pulltorefresh;

final class ResetRunnable implements Runnable {
    final AbstractPull2RefreshViewWrapper wrapper;

    ResetRunnable(AbstractPull2RefreshViewWrapper abstractPull2RefreshViewWrapper) {
        this.wrapper = abstractPull2RefreshViewWrapper;
    }

    public final void run() {
        if (this.wrapper.state != 0) {
            this.wrapper.setState(0, null);
        }
        this.wrapper.autoRefresh = false;
        this.wrapper.removeCallbacks(this.wrapper.timeoutRunnable);
    }
}
