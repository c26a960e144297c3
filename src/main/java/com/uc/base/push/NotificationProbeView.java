package com.uc.base.push;

import android.content.Context;
import android.view.View;

import com.uc.util.base.thread.ThreadManager;

/**
 * The invisible view of the probe toast: once it is attached, the toast is on screen, so the app
 * may show notifications; it then tells its controller.
 */
final class NotificationProbeView extends View {
    final PushController controller;
    private boolean reported = false;

    NotificationProbeView(PushController controller, Context context) {
        super(context);
        this.controller = controller;
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!this.reported) {
            this.reported = true;
            ThreadManager.post(2, new PushStatusSetTask(this));
        }
    }
}
