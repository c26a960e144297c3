/*
 * Runnable that, for a WeMedia page, opens the window's menu panel, and otherwise forwards action
 * 299 with no params to the window's UI observer.
 */
package com.uc.infoflow.webcontent.webwindow;

final class ShareRunnable implements Runnable {
    final InfoFlowWebWindow window;

    ShareRunnable(InfoFlowWebWindow infoFlowWebWindow) {
        window = infoFlowWebWindow;
    }

    @Override
    public final void run() {
        if (window.isWeMediaPage()) {
            InfoFlowWebWindow.showMenuPanel(window);
        } else {
            window.uiObserver.handleAction(299, null, null);
        }
    }
}
