/*
 * Receives the outcome of `TUnionSDK.asyncInit`, started by `TaoBaoPlugService.init`. Both
 * outcomes post `TAOBAO_STRATEGY_READY`, so listeners hear once the strategy is final. Failure
 * switches the service to `TAOBAO_H5` and reports the SDK error code. Success keeps `TUNION_SDK`
 * and loads the SDK user agent.
 */
package com.uc.infoflow.business.account.service;

import com.alimama.tunion.sdk.TUnionSDKInitCallback;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.Notification;
import com.uc.framework.core.NotificationCenter;
import com.uc.infoflow.base.stat.LoginStatReporter;

final class TaoBaoInitCallback implements TUnionSDKInitCallback {
    final TaoBaoPlugService service;

    TaoBaoInitCallback(TaoBaoPlugService taoBaoPlugService) {
        this.service = taoBaoPlugService;
    }

    @Override
    public final void onFailure(int i, String str) {
        this.service.strategy = TaoBaoPlugService.Strategy.TAOBAO_H5;
        LoginStatReporter.LoginStatHolder.getInstance();
        LoginStatReporter.reportTaobaoEvent(0, i);
        NotificationCenter.getInstance().notify(new Notification(NotificationIds.TAOBAO_STRATEGY_READY));
    }

    @Override
    public final void onSuccess() {
        // The user agent is loaded before the notification, so listeners reacting to it can
        // already read `service.userAgent`.
        TaoBaoPlugService.loadUserAgent(this.service);
        NotificationCenter.getInstance().notify(new Notification(NotificationIds.TAOBAO_STRATEGY_READY));
    }
}
