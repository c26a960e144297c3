/*
 * Runnable that calls QiquChannelPanel.refreshIfExpired with its owner's panel and the scroll
 * position it stored.
 */
package com.uc.infoflow.business.qiqu;

final class LoadChannelTask implements Runnable {
	final LoadChannelRunnable owner;
    final long scrollTop;

	LoadChannelTask(LoadChannelRunnable owner, long scrollTop) {
	    this.owner = owner;
		this.scrollTop = scrollTop;
	}

	@Override
	public final void run() {
	    QiquChannelPanel.refreshIfExpired(this.owner.panel, this.scrollTop);
	}
}
