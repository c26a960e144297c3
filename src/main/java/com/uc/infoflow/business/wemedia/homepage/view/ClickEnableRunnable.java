/*
 * Deferred step for a tab bar: sends action 21 to the bar's observer, then makes its more button
 * clickable again when one exists.
 */
package com.uc.infoflow.business.wemedia.homepage.view;

final class ClickEnableRunnable implements Runnable {
    final TabBar owner;

    ClickEnableRunnable(TabBar tabBar) {
        this.owner = tabBar;
    }

    @Override
    public final void run() {
        this.owner.observer.handleAction(21, null, null);
        if (this.owner.moreButton != null) {
            this.owner.moreButton.setClickable(true);
        }
    }
}
