/*
 * Runnable that finishes a swipe exit. It tells the helper's callbacks the window exited, passing
 * false, and reports an article return when the swiped window is an InfoFlowWebWindow. Last, it
 * switches the helper back to its default state.
 */
package com.uc.framework;

import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.webcontent.webwindow.InfoFlowWebWindow;

final class WindowExitTask implements Runnable {

    final WindowSwipeHelper windowSwipeHelper;

    WindowExitTask(WindowSwipeHelper windowSwipeHelper) {
        this.windowSwipeHelper = windowSwipeHelper;
    }

    public final void run() {
        windowSwipeHelper.callbacks.onWindowExitEvent(false);

        if (windowSwipeHelper.swipeWindow instanceof InfoFlowWebWindow) {
            InfoFlowStatReporter.getInstance();
            InfoFlowStatReporter.reportArticleReturn(1);
        }

        windowSwipeHelper.switchState(windowSwipeHelper.defaultState);

    }
}
