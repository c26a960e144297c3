/*
 * Hides the widget's background view when run, using GONE so it stops taking layout space; a null
 * view is skipped.
 */
package com.uc.infoflow.channel.widget.immersion;

import android.view.View;

final class HideViewRunnable implements Runnable {
    final InfoFlowImmersionWidget widget;

    HideViewRunnable(InfoFlowImmersionWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void run() {
        if (widget.backgroundView != null) {
            widget.backgroundView.setVisibility(View.GONE);
        }
    }
}
