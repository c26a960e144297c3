/*
 * Reacts to the TUnion login result for a TaoBao service. Success asks the service to request a
 * token, and failure can switch the service to H5 login. Both paths report a login statistic.
 */
package com.uc.infoflow.business.account.service;

import com.alimama.tunion.sdk.TUnionLoginCallback;
import com.uc.framework.MsgIds;
import com.uc.framework.MessageSender;
import com.uc.infoflow.base.stat.LoginStatReporter;
import com.wa.base.wa.WaEntry;
import com.wa.base.wa.WaEventBuilder;

final class TaoBaoLoginCallback implements TUnionLoginCallback {
    final TaoBaoPlugService taoBaoService;

    TaoBaoLoginCallback(TaoBaoPlugService taoBaoPlugService) {
        this.taoBaoService = taoBaoPlugService;
    }

    @Override
    public final void onSuccess() {
        // After the SDK login succeeds, the service is asked for its token, and event 11 is then
        // reported with a zero code.
        TaoBaoPlugService.requestToken(this.taoBaoService);
        LoginStatReporter.LoginStatHolder.getInstance();
        LoginStatReporter.reportTaobaoEvent(11, 0);
    }

    @Override
    public final void onFailure(int i, String str) {
        new StringBuilder("onFailure:").append(i).append(" ").append(str);
        // Only code 10005 switches the service to the TAOBAO_H5 strategy and opens the H5 login.
        // Every failure, 10005 included, is still reported below with its code.
        if (i == 10005) {
            // The strategy is set before the open-login message is sent, so it is already
            // TAOBAO_H5 by the time that message is handled.
            this.taoBaoService.strategy = TaoBaoPlugService.Strategy.TAOBAO_H5;
            MessageSender.getInstance().sendEmptyMessage(MsgIds.MSG_OPEN_TAOBAO_LOGIN);
            LoginStatReporter.LoginStatHolder.getInstance();
            WaEntry.statEvent("usertab", new WaEventBuilder().put("ev_ct", "login").put("ev_ac", "fail").put("account", "4").build(), new String[0]);
        }
        LoginStatReporter.LoginStatHolder.getInstance();
        LoginStatReporter.reportTaobaoEvent(12, i);
    }
}
