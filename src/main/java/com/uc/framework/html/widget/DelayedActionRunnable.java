/*
 * Runnable whose run forwards action code 438, with null params and null result, to the UI
 * observer of the HtmlPageView it holds.
 */
package com.uc.framework.html.widget;

final class DelayedActionRunnable implements Runnable {
    final HtmlPageView outer;

    DelayedActionRunnable(HtmlPageView outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        outer.uiObserver.handleAction(438, null, null);
    }
}
