package com.uc.base.push.innerpop;

import com.uc.application.infoflow.model.util.ThreadUtil;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.wa.base.wa.WaEntry;
import com.wa.base.wa.WaEventBuilder;

/**
 * Handles a tap on the popup: reports the shown message to the observer when one is set, then
 * closes the popup, and always logs the click.
 */
final class ClickTask extends ThreadUtil.Task {
    final InnerPopController2 owner;

    ClickTask(InnerPopController2 innerPopController2) {
        this.owner = innerPopController2;
    }

    @Override // com.uc.application.infoflow.model.util.ThreadUtil.Task
    public final void run() {
        if (this.owner.observer != null) {
            Params params = Params.obtain();
            params.put(ParamKeys.PUSH_MESSAGE, this.owner.panel.pushMessage);
            this.owner.observer.handleAction(349, params, null);
        }
        // A popup that slid in leaves through the 600 ms slide-out animation instead of being
        // dismissed at once.
        if (this.owner.slideIn) {
            this.owner.getSlideOutAnimator().setDuration(600L);
            this.owner.getSlideOutAnimator().start();
        } else {
            this.owner.dismiss();
        }
        WaEntry.statEvent("push", new WaEventBuilder().set("ev_ct", "inner_push").set("ev_ac", "clk_inner").set("click_type", "0").build(), new String[0]);
    }
}
