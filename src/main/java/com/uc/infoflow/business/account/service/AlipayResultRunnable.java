/*
 * Delivers an Alipay H5 payment result to the callback held by the pay runnable, and chooses
 * paySuccess or payFail from the result.
 */
package com.uc.infoflow.business.account.service;

import android.text.TextUtils;

final class AlipayResultRunnable implements Runnable {
    final AlipayPayRunnable payRunnable;
    final com.alipay.sdk.util.H5PayResultModel payResult;

    AlipayResultRunnable(AlipayPayRunnable alipayPayRunnable, com.alipay.sdk.util.H5PayResultModel payResult) {
        this.payRunnable = alipayPayRunnable;
        this.payResult = payResult;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // When the pay runnable has no callback, the result is dropped and nothing is reported.
        if (this.payRunnable.callback != null) {
            // A non-empty return url counts as success, and a null or empty one as failure.
            if (!TextUtils.isEmpty(this.payResult.getReturnUrl())) {
                this.payRunnable.callback.paySuccess(this.payResult);
                // Returning here stops payFail from also running after a success.
                return;
            }
            this.payRunnable.callback.payFail();
        }
    }
}
