/*
 * Handles the reply to the network request made by AfpLoader.loadAd, keeping that call's key,
 * config and listener. On success it stores and persists the response, selects a creative,
 * notifies the listener, and then preloads images. On failure it only notifies the listener and
 * reports the event.
 */
package com.uc.infoflow.business.advertisement.afp.content.loader;

import android.text.TextUtils;

import com.uc.infoflow.business.advertisement.afp.content.model.AfpCreative;
import com.uc.infoflow.business.advertisement.afp.content.model.AfpResponse;
import com.uc.infoflow.business.advertisement.afp.storage.AfpFileCache;
import com.uc.infoflow.business.advertisement.base.common.AdError;
import com.uc.infoflow.business.advertisement.base.model.IAdContentListener;
import com.uc.infoflow.business.advertisement.base.response.AdResponse;
import com.uc.infoflow.business.advertisement.base.response.IAdOnResponse;
import com.uc.infoflow.business.advertisement.base.utils.AdListenerUtils;
import com.uc.infoflow.business.advertisement.base.utils.AdLoadConfig;
import com.uc.infoflow.splashscreen.SplashScreenUtil;
import com.uc.util.base.json.JsonHelper;

import java.util.List;

final class AfpResponseCallback implements IAdOnResponse {
    final String adKey;
    final AdLoadConfig config;
    final AfpLoader loader;
    final IAdContentListener listener;

    AfpResponseCallback(AfpLoader afpLoader, AdLoadConfig adLoadConfig, IAdContentListener listener, String adKey) {
        this.loader = afpLoader;
        this.config = adLoadConfig;
        this.listener = listener;
        this.adKey = adKey;
    }

    @Override
    public final void onSuccess(AdResponse adResponse, int code) {
        AfpResponse afpResponse = (AfpResponse) adResponse;
        String adKey = this.adKey;
        // The loader's response is replaced first, even by null, so preloadImages below and later
        // getContent calls read this reply.
        this.loader.response = afpResponse;
        if (afpResponse != null) {
            String jsonString = null;
            try {
                // A serialization failure is ignored and leaves the previously persisted file in
                // place.
                jsonString = JsonHelper.toString(afpResponse);
            } catch (Exception e) {
            }
            if (!TextUtils.isEmpty(jsonString)) {
                AfpFileCache.writeFile("afp_persist_file_response.json", jsonString);
            }
        }
        List list = AfpAdSelector.extractCreatives(afpResponse, false);
        if (list != null) {
            AfpCreative selectCreative = AfpAdSelector.selectCreative(list, this.config);
            // selectCreative returns an error creative rather than null, so that creative's error
            // is what the listener receives.
            if (selectCreative == null || selectCreative.getError() != null) {
                AdListenerUtils.notifyLoadError(this.listener, adKey, selectCreative != null ? selectCreative.getError() : AdError.AD_LIST_EMPTY);
            } else {
                // Selection already confirmed a cached image, so the type resolved here is not
                // null.
                AfpAdSelector.prepareMedia(selectCreative, this.config);
                selectCreative.adKey = adKey;
                AdListenerUtils.notifyLoadSuccess(this.listener, adKey, selectCreative);
            }
        } else {
            AdListenerUtils.notifyLoadError(this.listener, adKey, AdError.AD_LIST_ZERO);
        }
        // Runs after the listener is notified, whatever the outcome.
        this.loader.preloadImages(this.adKey, this.config);
        SplashScreenUtil.SplashStatsTracker.getInstance();
        SplashScreenUtil.reportListEvent(2, "0");
    }

    @Override
    public final void onFail(AdError adError, int code) {
        // The in-memory and persisted responses stay unchanged.
        AdListenerUtils.notifyLoadError(this.listener, this.adKey, adError);
        SplashScreenUtil.SplashStatsTracker.getInstance();
        SplashScreenUtil.reportListEvent(3, "0");
    }
}
