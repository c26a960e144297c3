/*
 * Sends an ad request for a key and config, and reports the outcome to the given IAdOnResponse.
 */
package com.uc.infoflow.business.advertisement.base.response;

import com.uc.infoflow.business.advertisement.base.utils.AdLoadConfig;

public interface IAdPlatformClient {
    void request(String adKey, AdLoadConfig adLoadConfig, IAdOnResponse iAdOnResponse);
}
