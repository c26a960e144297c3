/*
 * Result callback for IAdPlatformClient.request: an error on failure or a response on success,
 * each paired with an int.
 */
package com.uc.infoflow.business.advertisement.base.response;

import com.uc.infoflow.business.advertisement.base.common.AdError;

public interface IAdOnResponse {
    void onFail(AdError adError, int i);

    void onSuccess(AdResponse adResponse, int i);
}
