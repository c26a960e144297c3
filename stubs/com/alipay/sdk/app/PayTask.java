// Stand-in for the Alipay SDK. No payment can be made here: every payment answers unpaid ("6001",
// cancelled by the user) and nothing is charged.
package com.alipay.sdk.app;

import android.app.Activity;

import com.alipay.sdk.util.H5PayResultModel;

public class PayTask {
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public H5PayResultModel h5Pay(String orderInfo, boolean showLoading) {
        H5PayResultModel result = new H5PayResultModel();
        result.setResultCode("6001");
        result.setReturnUrl("");
        return result;
    }
}
