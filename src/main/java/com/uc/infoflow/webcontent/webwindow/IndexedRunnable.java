/*
 * Carries an int fixed at construction and, when run, passes it to the held InfoFlowWebWindow's
 * updateTitleBarHeight, so the call can be posted and made later.
 */
package com.uc.infoflow.webcontent.webwindow;

/**
 * Runnable that passes a page's scroll offset to updateTitleBarHeight.
 */
public final class IndexedRunnable implements Runnable {
    final InfoFlowWebWindow controller;
    final int index;

    public IndexedRunnable(InfoFlowWebWindow infoFlowWebWindow, int index) {
        this.controller = infoFlowWebWindow;
        this.index = index;
    }

    @Override
    public final void run() {
        this.controller.updateTitleBarHeight(this.index);
    }
}
