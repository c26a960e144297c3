/*
 * Finishes a panel animation by moving the OverlayWindow's toWindow back to zero Y translation and
 * notifying the panel that the animation ended. It then queues a PanelRefreshRunnable on the UI
 * thread.
 */
package com.uc.infoflow.webcontent.webwindow;

import com.uc.util.base.thread.ThreadManager;

final class AnimEndTask extends ThreadManager.RunnableEx {
    final OverlayWindow panel;

    AnimEndTask(OverlayWindow overlayWindow) {
        this.panel = overlayWindow;
    }

    @Override
    public final void run() {
        this.panel.toWindow.setTranslationY(0.0f);
        this.panel.notifyAnimationEnd();
        ThreadManager.post(ThreadManager.THREAD_UI,
                new PanelRefreshRunnable(this.panel));
    }
}
