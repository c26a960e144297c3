/*
 * Process-wide entry point for ad loading, held in AdEnvHolder.INSTANCE, which keeps the
 * application context and an AdConfigImpl and sets up the ad image cache once. loadAd posts an
 * AdLoadTask to the background thread and reports through a listener. getAd checks and fetches on
 * the caller's thread and returns a FailedAdResult on refusal; both paths go through
 * checkLoadAllowed.
 */
package com.uc.infoflow.business.advertisement;

import android.content.Context;

import com.uc.base.system.SystemContextHolder;
import com.uc.base.system.SystemInfo;
import com.uc.infoflow.business.advertisement.base.common.AdError;
import com.uc.infoflow.business.advertisement.base.controller.AdPlatformDispatcher;
import com.uc.infoflow.business.advertisement.base.controller.IAdConfig;
import com.uc.infoflow.business.advertisement.base.model.AdContent;
import com.uc.infoflow.business.advertisement.base.model.AdContentManager;
import com.uc.infoflow.business.advertisement.base.model.IAdContentListener;
import com.uc.infoflow.business.advertisement.base.utils.AdLoadConfig;
import com.uc.infoflow.business.advertisement.base.utils.alternative.AdImageCache;
import com.uc.infoflow.business.advertisement.base.utils.alternative.asserts.AdAssertHelper;
import com.uc.util.base.thread.ThreadManager;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class AdProvider {
    public IAdConfig adConfig;
    private boolean mIsInit;
    public Context mContext;
    private Set loadingKeys;

    private AdProvider() {
        this.mIsInit = false;
        this.loadingKeys = Collections.synchronizedSet(new HashSet());
        this.adConfig = null;
        this.mContext = null;
        this.mContext = SystemContextHolder.AppContext.getApplicationContext();
        this.adConfig = new AdConfigImpl(this);
    }

    /**
     * Being synchronized and guarded by the flag, repeated or concurrent calls set up the image
     * cache only once, and the flag is set only after AdImageCache.init returns.
     */
    public final synchronized void init() {
        if (!this.mIsInit) {
            AdAssertHelper.mustOK(SystemInfo.SystemConfig.startupFinished, "AdProvider init while app not start finished!!!");
            AdImageCache.init();
            this.mIsInit = true;
        }
    }

    public final synchronized boolean isInitialized() {
        return this.mIsInit;
    }

    /**
     * The checks run in a fixed order and the first failure wins: an unregistered key gives
     * AD_NOT_REGISTERED_ERROR, then comes the user check from adConfig, then AD_DISABLE,
     * AD_LIMIT_BY_INTERVAL and AD_LIMIT_BY_ONE_DAY_COUNTER. Null means the load is allowed.
     */
    final AdError checkLoadAllowed(String adKey, AdLoadConfig adLoadConfig) {
        AdError adError;
        if (AdRegistry.AdTypeRegistry.INSTANCE.getModel(adKey) == null) {
            adError = AdError.AD_NOT_REGISTERED_ERROR;
        } else {
            adError = null;
        }
        if (adError != null) {
            return adError;
        }
        // A null adConfig skips only the user check.
        if (this.adConfig != null) {
            AdError isAdEnableByUserTag = this.adConfig.isAdEnableByUserTag(adKey, adLoadConfig);
            if (isAdEnableByUserTag != null) {
                return isAdEnableByUserTag;
            }
        }
        if (!AdPlatformDispatcher.getInstance().allowShow(adKey)) {
            return AdError.AD_DISABLE;
        }
        if (!AdPlatformDispatcher.getInstance().checkAvailable(adKey, adLoadConfig)) {
            return AdError.AD_LIMIT_BY_INTERVAL;
        }
        if (!AdPlatformDispatcher.getInstance().isAllowed(adKey)) {
            return AdError.AD_LIMIT_BY_ONE_DAY_COUNTER;
        }
        return null;
    }

    public final void loadAd(String adKey, AdLoadConfig adLoadConfig, IAdContentListener iAdContentListener) {
        AdAssertHelper.mustNotNull(this.mContext);
        // Returns at once, and the check and the load run later on the background thread.
        ThreadManager.post(ThreadManager.THREAD_BACKGROUND, new AdLoadTask(this, adLoadConfig, adKey, iAdContentListener));
    }

    public final AdContent getAd(String adKey, AdLoadConfig adLoadConfig) {
        AdAssertHelper.mustNotNull(this.mContext);
        AdError checkLoadAllowed = checkLoadAllowed(adKey, adLoadConfig);
        if (checkLoadAllowed != null) {
            // A refusal is returned as content whose getError carries the reason, not as null.
            return new FailedAdResult(this, checkLoadAllowed);
        }
        return AdContentManager.getInstance().getContent(adKey, adLoadConfig);
    }

    public static final class AdEnvHolder {
        public static AdProvider INSTANCE = new AdProvider();
    }
}
