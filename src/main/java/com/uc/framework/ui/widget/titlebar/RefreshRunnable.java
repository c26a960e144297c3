/*
 * Runnable that, when run, calls TitleBarButton.refresh on the button it was built with.
 */
package com.uc.framework.ui.widget.titlebar;

final class RefreshRunnable implements Runnable {
    final TitleBarButton owner;

    RefreshRunnable(TitleBarButton button) {
        owner = button;
    }

    @Override
    public final void run() {
        TitleBarButton.refresh(owner);
    }
}
