/*
 * Holds a static instance slot and the callback contract for H5 payment results: `payFail` carries
 * no data, while `paySuccess` receives the result model.
 */
package com.uc.infoflow.business.account.service;

import com.alipay.sdk.util.H5PayResultModel;

public final class AlipayPlugService extends PlugServiceBase {
    public static AlipayPlugService instance;

    public interface H5PayResultCallBack {
        void payFail();

        void paySuccess(H5PayResultModel result);
    }
}
