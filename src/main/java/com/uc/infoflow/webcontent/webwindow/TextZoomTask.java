package com.uc.infoflow.webcontent.webwindow;

/**
 * Sets an article window's text size on the main thread (the setting may change from another).
 */
public final class TextZoomTask implements Runnable {
    final InfoFlowWebWindow window;
    final int textZoom;

    public TextZoomTask(InfoFlowWebWindow window, int textZoom) {
        this.window = window;
        this.textZoom = textZoom;
    }

    @Override
    public final void run() {
        this.window.setTextZoom(this.textZoom);
    }
}
