/*
 * When run, calls CardPagerView.access$2000 on its TimerConfig's carousel, then reports action 540
 * with no parameters if that carousel has an observer.
 */
package com.uc.infoflow.channel.widget.base;

final class DeferredActionRunnable implements Runnable {
	final TimerConfig owner;

	DeferredActionRunnable(TimerConfig timerConfig) {
		this.owner = timerConfig;
	}

	@Override
	public final void run() {
		CardPagerView.access$2000(this.owner.carousel);
		if (this.owner.carousel.observer != null) {
			this.owner.carousel.observer.handleAction(540, null, null);
		}
	}
}
