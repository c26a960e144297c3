/*
 * Runs an Alipay H5 payment for one order string and passes the result on. `run()` calls
 * `PayTask.h5Pay` on whatever thread executes this Runnable. It then posts an
 * `AlipayResultRunnable` with `ThreadManager.post(2, ...)`, carrying this object and the result
 * model, so that runnable can reach `callback` and `service` through these package-visible fields.
 */
package com.uc.infoflow.business.account.service;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.uc.util.base.thread.ThreadManager;

public final class AlipayPayRunnable implements Runnable {
    final AlipayPlugService.H5PayResultCallBack callback;
    final String orderInfo;
    final PayTask payTask;
    final AlipayPlugService service;

    public AlipayPayRunnable(AlipayPlugService alipayPlugService, PayTask payTask, String str, AlipayPlugService.H5PayResultCallBack h5PayResultCallBack) {
        this.service = alipayPlugService;
        this.payTask = payTask;
        this.orderInfo = str;
        this.callback = h5PayResultCallBack;
    }

    @Override
    public final void run() {
        H5PayResultModel h5Pay = this.payTask.h5Pay(this.orderInfo, true);
        ThreadManager.post(2, new AlipayResultRunnable(this, h5Pay));
    }
}
