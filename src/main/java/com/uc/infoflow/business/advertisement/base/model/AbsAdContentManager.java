/*
 * Abstract contract for ad content sources keyed by an ad key string. It covers asynchronous
 * loading through a listener, synchronous lookup of loaded content, and release.
 */
package com.uc.infoflow.business.advertisement.base.model;

import com.uc.infoflow.business.advertisement.base.utils.AdLoadConfig;

public abstract class AbsAdContentManager {
    public abstract AdContent getContent(String adKey, AdLoadConfig adLoadConfig);

    public abstract void loadAd(String adKey, AdLoadConfig adLoadConfig, IAdContentListener iAdContentListener);

    public abstract void release(String adKey);
}
