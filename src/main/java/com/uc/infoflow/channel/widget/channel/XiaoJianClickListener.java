package com.uc.infoflow.channel.widget.channel;

import android.view.View;

final class XiaoJianClickListener implements View.OnClickListener {

    final XiaoJianBottomTip tip;

    XiaoJianClickListener(XiaoJianBottomTip xiaoJianBottomTip) {
        tip = xiaoJianBottomTip;
    }

    @Override
    public final void onClick(View v) {
        // Clicks do nothing while showNextTipOrFinish shows a next tip. WATCHING and SHOW swap. Any other
        // state stays as it is, but 457 is still sent.
        if (!XiaoJianBottomTip.showNextTipOrFinish(tip)) {
            if (tip.currentState == XiaoJianBottomTip.State.WATCHING) {
                tip.setState(XiaoJianBottomTip.State.SHOW);
            } else if (tip.currentState == XiaoJianBottomTip.State.SHOW) {
                tip.setState(XiaoJianBottomTip.State.WATCHING);
            }
            tip.observer.handleAction(457, null, null);
        }
    }
}
