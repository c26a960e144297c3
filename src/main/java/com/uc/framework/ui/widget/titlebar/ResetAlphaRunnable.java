/*
 * Posted task that clears a title bar item's pressed dimming after touch release.
 */
package com.uc.framework.ui.widget.titlebar;

final class ResetAlphaRunnable implements Runnable {
	public ResetAlphaRunnable(TitleBarItem item) {
		this.item = item;
	}
	
	@Override
	public void run() {
		this.item.setPressedState(false);
	}
	
	private final TitleBarItem item;
}
