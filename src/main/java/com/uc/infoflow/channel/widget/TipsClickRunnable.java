/*
 * Reports a delayed tap to the observer as action 38 with the tips type. mType is read when this
 * runs, not when the tap happened, and the params are recycled after the call.
 */
package com.uc.infoflow.channel.widget;

import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

final class TipsClickRunnable implements Runnable {
    final TipsClickListener clickListener;

    TipsClickRunnable(TipsClickListener tipsClickListener) {
        clickListener = tipsClickListener;
    }

    public final void run() {
        Params params = Params.obtain();
        params.put(ParamKeys.TIPS_TYPE, clickListener.tips.mType);
        clickListener.tips.observer.handleAction(38, params, null);
        params.recycle();
    }
}
