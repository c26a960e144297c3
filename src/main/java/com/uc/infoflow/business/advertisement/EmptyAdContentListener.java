/*
 * Ad listener that ignores loading, success and error callbacks; preloadSplashAd passes it, so the
 * caller does not handle the launch ad's outcome.
 */
package com.uc.infoflow.business.advertisement;

import com.uc.infoflow.business.advertisement.base.common.AdError;
import com.uc.infoflow.business.advertisement.base.model.AdContent;
import com.uc.infoflow.business.advertisement.base.model.IAdContentListener;

final class EmptyAdContentListener implements IAdContentListener {
    @Override // com.uc.infoflow.business.advertisement.base.model.IAdContentListener
    public final void onAdLoading(String adKey) {
    }

    @Override // com.uc.infoflow.business.advertisement.base.model.IAdContentListener
    public final void onAdLoadSuccess(String adKey, AdContent adContent) {
    }

    @Override // com.uc.infoflow.business.advertisement.base.model.IAdContentListener
    public final void onAdError(String adKey, AdError adError) {
    }
}
