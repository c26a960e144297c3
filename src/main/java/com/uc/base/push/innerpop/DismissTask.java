/*
 * safeRun reads the owner's observer, the panel's message and the slideIn flag, so these must be
 * set before the task fires. InnerPopWindow.dismiss removes this task from targetView, so a close
 * by any other path cancels the timer.
 */
package com.uc.base.push.innerpop;

import com.uc.application.infoflow.model.util.thread.SafeRunnable;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.wa.base.wa.WaEntry;
import com.wa.base.wa.WaEventBuilder;

/**
 * Runs when the popup's show time is up (InnerPopManager posts it with the item's dismiss delay):
 * reports the message as ignored (349) to the observer when one is set, then closes the popup,
 * and logs it as click_type 0.
 */
final class DismissTask extends SafeRunnable {
    final InnerPopWindow owner;

    DismissTask(InnerPopWindow popWindow) {
        this.owner = popWindow;
    }

    @Override
    protected final void safeRun() {
        if (this.owner.observer != null) {
            Params params = Params.obtain();
            params.put(ParamKeys.PUSH_MESSAGE, this.owner.panel.pushMessage);
            this.owner.observer.handleAction(349, params, null);
        }
        // A popup that slid in leaves through the 600 ms slide-out animation instead of being
        // dismissed at once.
        if (this.owner.slideIn) {
            // The slide-out animator's end listener calls dismiss, so both branches end in dismiss
            // and its 357 report.
            this.owner.getSlideOutAnimator().setDuration(600L);
            this.owner.getSlideOutAnimator().start();
        } else {
            this.owner.dismiss();
        }
        WaEntry.stat("push", new WaEventBuilder().put("ev_ct", "inner_push").put("ev_ac", "clk_inner").put("click_type", "0").build(), new String[0]);
    }
}
