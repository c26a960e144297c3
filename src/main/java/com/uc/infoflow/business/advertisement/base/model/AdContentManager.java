/*
 * Process-wide singleton front for ad content that sends each call to a loader chosen by ad type.
 * The ad key is resolved to an AdTypeInfo through AdTypeRegistry, and its type picks an
 * AbsAdContentManager that is created on first use and cached in a SparseArray. loadAd, getContent
 * and release all delegate through that lookup. getContent never hands back null: a missing result
 * becomes an EmptyAdContent whose error is EMPTY_AD_CONTENT.
 */
package com.uc.infoflow.business.advertisement.base.model;

import android.util.SparseArray;

import com.uc.infoflow.business.advertisement.AdRegistry.AdTypeRegistry;
import com.uc.infoflow.business.advertisement.afp.content.loader.AfpLoader;
import com.uc.infoflow.business.advertisement.base.utils.AdLoadConfig;
import com.uc.infoflow.business.advertisement.base.utils.alternative.asserts.AdAssertHelper;

public final class AdContentManager extends AbsAdContentManager {
    private static AdContentManager instance = null;
    /**
     * Maps an ad type to its loader; an entry is added the first time that type is requested, and
     * the initial capacity is 5.
     */
    private SparseArray managers = new SparseArray(5);

    public static synchronized AdContentManager getInstance() {
        AdContentManager adContentManager;
        synchronized (AdContentManager.class) {
            if (instance == null) {
                instance = new AdContentManager();
            }
            adContentManager = instance;
        }
        return adContentManager;
    }

    private AdContentManager() {
    }

    /**
     * Returns the cached loader for the key's type, creating it on the first request. Type 1 gets
     * an AfpLoader. Any other type is reported through the assertion helper; if that call returns,
     * the second lookup finds no entry and null is returned.
     */
    private AbsAdContentManager getManager(String adKey) {
        AdTypeInfo typeInfo = AdTypeRegistry.INSTANCE.getModel(adKey);
        AbsAdContentManager absAdContentManager = (AbsAdContentManager) this.managers.get(typeInfo.type);
        if (absAdContentManager == null) {
            switch (typeInfo.type) {
                case 1:
                    this.managers.put(1, new AfpLoader());
                    break;
                default:
                    AdAssertHelper.mustOK(false, "Unknown AbsAdContentManager");
                    break;
            }
            absAdContentManager = (AbsAdContentManager) this.managers.get(typeInfo.type);
        }
        return absAdContentManager;
    }

    @Override
    public final void loadAd(String adKey, AdLoadConfig adLoadConfig, IAdContentListener iAdContentListener) {
        getManager(adKey).loadAd(adKey, adLoadConfig, iAdContentListener);
    }

    @Override
    public final AdContent getContent(String adKey, AdLoadConfig adLoadConfig) {
        AdContent content = getManager(adKey).getContent(adKey, adLoadConfig);
        // A null result from the type loader is replaced, so callers can check getError instead of
        // testing for null.
        return content == null ? new EmptyAdContent(this) : content;
    }

    @Override
    public final void release(String adKey) {
        getManager(adKey).release(adKey);
    }
}
