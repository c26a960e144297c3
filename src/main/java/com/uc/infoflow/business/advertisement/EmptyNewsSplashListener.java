/*
 * News splash listener whose success and error callbacks do nothing; preloadSplashAd passes it and
 * ignores the outcome.
 */
package com.uc.infoflow.business.advertisement;

import com.uc.infoflow.business.advertisement.base.model.AdContent;
import com.uc.infoflow.splashscreen.newssplash.INewsSplashContentListener;

final class EmptyNewsSplashListener implements INewsSplashContentListener {
    @Override // com.uc.infoflow.splashscreen.newssplash.INewsSplashContentListener
    public final void onLoadSuccess(AdContent adContent) {
    }

    @Override // com.uc.infoflow.splashscreen.newssplash.INewsSplashContentListener
    public final void onError(String str) {
    }
}
