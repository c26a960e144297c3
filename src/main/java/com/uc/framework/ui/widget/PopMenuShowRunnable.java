/*
 * Holds a PopMenu and calls its show() when run, so showing the menu can be posted to run later.
 */
package com.uc.framework.ui.widget;

/**
 * Shows a pop menu once its items are all in.
 */
public final class PopMenuShowRunnable implements Runnable {
    private final PopMenu menu;

    public PopMenuShowRunnable(PopMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void run() {
        this.menu.show();
    }
}
