/*
 * Supplies the ad framework's IAdConfig with the data and resource directories, named shared
 * preferences and a per-user check that can block an ad. The resource directory is cached in ad
 * preferences so that a value is available before startup finishes.
 */
package com.uc.infoflow.business.advertisement;

import android.content.SharedPreferences;

import com.uc.base.system.StorageLocator;
import com.uc.base.system.SystemContextHolder;
import com.uc.base.system.SystemInfo;
import com.uc.business.ParamUtil;
import com.uc.infoflow.AppUsageInfo;
import com.uc.infoflow.business.advertisement.base.common.AdError;
import com.uc.infoflow.business.advertisement.base.controller.IAdConfig;
import com.uc.infoflow.business.advertisement.base.model.AdTypeInfo;
import com.uc.infoflow.business.advertisement.base.utils.AdLoadConfig;
import com.uc.infoflow.business.advertisement.base.utils.AdPreferences;
import com.uc.infoflow.business.advertisement.base.utils.alternative.asserts.AdAssertHelper;
import com.uc.model.PreferenceStore;
import com.uc.util.base.string.StringUtils;

final class AdConfigImpl implements IAdConfig {
    final AdProvider provider;

    AdConfigImpl(AdProvider adProvider) {
        this.provider = adProvider;
    }

    @Override // com.uc.infoflow.business.advertisement.base.controller.IAdConfig
    public final String getDataDir() {
        return this.provider.mContext.getFilesDir().getAbsolutePath();
    }

    @Override // com.uc.infoflow.business.advertisement.base.controller.IAdConfig
    public final String getResDir() {
        PreferenceStore preferences = AdPreferences.InstanceHolder.instance;
        // The saved directory is read only when the preference store allows access; otherwise it
        // counts as empty.
        String savedDir = preferences.canAccess("592C5E5FE001327C4567E4343AB656A6") ? preferences.getSharedPreferences().getString("592C5E5FE001327C4567E4343AB656A6", "") : "";
        // Before startup finishes, the saved value is returned unchanged. After that, the live
        // resource directory is used and written back when it differs, so a later early call sees
        // it.
        String resDir = SystemInfo.SystemConfig.startupFinished ? StorageLocator.getResourceDir() : savedDir;
        if (!StringUtils.equals(resDir, savedDir)) {
            PreferenceStore preferences2 = AdPreferences.InstanceHolder.instance;
            // Writing also needs access; without it the new value is returned but not saved.
            if (preferences2.canAccess("592C5E5FE001327C4567E4343AB656A6")) {
                SharedPreferences.Editor edit = preferences2.getSharedPreferences().edit();
                edit.putString("592C5E5FE001327C4567E4343AB656A6", resDir);
                PreferenceStore.commit(edit);
            }
        }
        return resDir;
    }

    @Override // com.uc.infoflow.business.advertisement.base.controller.IAdConfig
    public final SharedPreferences getSharedPreferences(String name) {
        return SystemContextHolder.AppContext.getSharedPreferences(name);
    }

    @Override // com.uc.infoflow.business.advertisement.base.controller.IAdConfig
    public final AdError isAdEnableByUserTag(String adKey, AdLoadConfig adLoadConfig) {
        AdError adError;
        AdError adError2;
        AdTypeInfo model = AdRegistry.AdTypeRegistry.INSTANCE.getModel(adKey);
        // Returns null, meaning the ad is allowed, when the key is not registered, there is no
        // load config, or neither serverLevel nor minLevel is NETWORK_SERVER. The user check
        // therefore applies only to network-level loads.
        if (model == null || adLoadConfig == null || (!AdLoadConfig.DataLevel.NETWORK_SERVER.equals(adLoadConfig.serverLevel) && !AdLoadConfig.DataLevel.NETWORK_SERVER.equals(adLoadConfig.minLevel))) {
            return null;
        }
        // The assertion expects startup to have finished before a network-level check runs.
        AdAssertHelper.mustOK(SystemInfo.SystemConfig.startupFinished, "AdProvider isAdEnableByUserTag is called while app not started finished!!!!");
        long daysSinceLastUse = AppUsageInfo.getDaysSinceLastUse();
        int daysSinceInstall = AppUsageInfo.getDaysSinceInstall();
        switch (model.type) {
            case 1:
                // For type 1, a user installed fewer days ago than afp_ad_new_user_protect_day
                // (default 2) gets AD_PROTECT_NEW_USER. Otherwise a user idle for 7 or more days
                // gets AD_PROTECT_REVIVE_USER. For example, installed 10 days ago and last used 8
                // days ago gives revive protection, while last used 3 days ago gives null.
                if (daysSinceInstall >= ParamUtil.getInt("afp_ad_new_user_protect_day", 2)) {
                    if (daysSinceLastUse >= 7) {
                        adError2 = AdError.AD_PROTECT_REVIVE_USER;
                        adError = adError2;
                        break;
                    } else {
                        adError = null;
                        break;
                    }
                } else {
                    adError2 = AdError.AD_PROTECT_NEW_USER;
                    adError = adError2;
                    break;
                }
            // Every other type passes with null.
            default:
                adError = null;
                break;
        }
        return adError;
    }
}
