/*
 * Background task that runs one ad load. It checks whether the ad may load, then either reports
 * the refusal to the listener or hands the load to AdContentManager with the same config and
 * listener.
 */
package com.uc.infoflow.business.advertisement;

import com.uc.infoflow.business.advertisement.base.common.AdError;
import com.uc.infoflow.business.advertisement.base.model.AdContentManager;
import com.uc.infoflow.business.advertisement.base.model.IAdContentListener;
import com.uc.infoflow.business.advertisement.base.utils.AdListenerUtils;
import com.uc.infoflow.business.advertisement.base.utils.AdLoadConfig;

final class AdLoadTask implements Runnable {
    final AdLoadConfig loadConfig;
    final String tag;
    final AdProvider provider;
    final IAdContentListener uiInvocator;

    AdLoadTask(AdProvider adProvider, AdLoadConfig adLoadConfig, String adKey, IAdContentListener iAdContentListener) {
        this.provider = adProvider;
        this.loadConfig = adLoadConfig;
        this.tag = adKey;
        this.uiInvocator = iAdContentListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AdError checkLoadAllowed;
        AdLoadConfig adLoadConfig;
        // A null config is replaced by a default AdLoadConfig, which is used for both the check
        // and the load.
        if (this.loadConfig == null) {
            adLoadConfig = new AdLoadConfig();
        } else {
            adLoadConfig = this.loadConfig;
        }
        checkLoadAllowed = this.provider.checkLoadAllowed(this.tag, adLoadConfig);
        if (checkLoadAllowed != null) {
            // A non-null error means the load is refused, and AdContentManager is not called.
            AdListenerUtils.notifyLoadError(this.uiInvocator, this.tag, checkLoadAllowed);
        } else {
            AdContentManager.getInstance().loadAd(this.tag, adLoadConfig, this.uiInvocator);
        }
    }
}
