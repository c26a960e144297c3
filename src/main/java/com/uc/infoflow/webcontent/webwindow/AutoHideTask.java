/*
 * When run, hides only the frame's content, and only while the frame itself is still visible; a
 * frame hidden meanwhile is left untouched.
 */
package com.uc.infoflow.webcontent.webwindow;

import android.view.View;

/**
 * Hides the tip of a loading/error frame five seconds after it was shown, if the frame is still
 * shown then.
 */
final class AutoHideTask implements Runnable {
    final ItemClickFrame frame;

    AutoHideTask(ItemClickFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void run() {
        if (this.frame.getVisibility() == View.VISIBLE) {
            this.frame.setContentVisibility(View.GONE);
        }
    }
}
