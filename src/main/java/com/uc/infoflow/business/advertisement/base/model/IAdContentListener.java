/*
 * Callbacks for one ad load, each given the ad key. AdListenerUtils runs the success and error
 * callbacks on the main thread.
 */
package com.uc.infoflow.business.advertisement.base.model;

import com.uc.infoflow.business.advertisement.base.common.AdError;

public interface IAdContentListener {
    void onAdLoadSuccess(String adKey, AdContent adContent);

    void onAdError(String adKey, AdError adError);

    void onAdLoading(String adKey);
}
