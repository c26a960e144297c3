/*
 * Generic two-way result callback: an AdError on failure or an untyped object on success.
 */
package com.uc.infoflow.business.advertisement.base.response;

import com.uc.infoflow.business.advertisement.base.common.AdError;

public interface IOnGetResult {
    void onFail(AdError adError);

    void onSuccess(Object obj);
}
