/*
 * Calls showConfirm on the widget when run, so that call can be posted as a task.
 */
package com.uc.infoflow.channel.widget.lightinteraction;

final class WidgetActionRunnable implements Runnable {
    final LightInteractionWidget widget;

    WidgetActionRunnable(LightInteractionWidget lightInteractionWidget) {
        this.widget = lightInteractionWidget;
    }

    public final void run() {
        this.widget.showConfirm();
    }
}
