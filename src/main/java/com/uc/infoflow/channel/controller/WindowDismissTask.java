/*
 * Pops the controller's window stack to its root without animation, unless a ChannelWindow is
 * current.
 */
package com.uc.infoflow.channel.controller;

import com.uc.infoflow.main.ChannelWindow;

final class WindowDismissTask implements Runnable {
    final InfoFlowController controller;

    WindowDismissTask(InfoFlowController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        if (!(controller.windowManager.getCurrentWindow() instanceof ChannelWindow)) {
            controller.windowManager.popToRootWindow(false);
        }
    }
}
