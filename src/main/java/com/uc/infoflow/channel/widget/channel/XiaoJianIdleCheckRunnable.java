/*
 * If at least 2000 ms have passed since the tip's lastHideTime, sets State.WATCHING and calls
 * resetHideScheduled. Otherwise, for example at 1500 ms, it calls scheduleAutoHide again.
 */
package com.uc.infoflow.channel.widget.channel;

final class XiaoJianIdleCheckRunnable implements Runnable {
    final XiaoJianBottomTip tip;

    XiaoJianIdleCheckRunnable(XiaoJianBottomTip xiaoJianBottomTip) {
        this.tip = xiaoJianBottomTip;
    }

    @Override
    public final void run() {
        if (System.currentTimeMillis() - this.tip.lastHideTime >= 2000) {
            this.tip.setState(XiaoJianBottomTip.State.WATCHING);
            XiaoJianBottomTip.resetHideScheduled(this.tip);
            return;
        }
        this.tip.scheduleAutoHide();
    }
}
