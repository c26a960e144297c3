/*
 * When run, asks the window's web widget to show its loading view; a null window or widget makes
 * the run do nothing.
 */
package com.uc.infoflow.webcontent.webwindow;

/**
 * Shows the "could not load" view (tip and retry button) over a window's page after the page
 * reported a load error.
 */
public final class WebErrorRunnable implements Runnable {
    private final WebWindow webWindow;

    public WebErrorRunnable(WebWindow webWindow) {
        this.webWindow = webWindow;
    }

    @Override
    public final void run() {
        if (this.webWindow == null) {
            return;
        }
        WebWidget widget = this.webWindow.getWebWidget();
        if (widget != null) {
            widget.showLoadingView();
        }
    }
}
