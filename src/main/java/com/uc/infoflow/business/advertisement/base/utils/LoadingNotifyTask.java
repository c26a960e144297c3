/*
 * Runnable that tells a listener an ad key has started loading. Unlike the other notify tasks it
 * is public, so code outside this package can schedule it; it expects a non-null listener.
 */
package com.uc.infoflow.business.advertisement.base.utils;

import com.uc.infoflow.business.advertisement.base.model.IAdContentListener;

public final class LoadingNotifyTask implements Runnable {
    final IAdContentListener listener;
    final String adKey;

    public LoadingNotifyTask(IAdContentListener listener, String adKey) {
        this.listener = listener;
        this.adKey = adKey;
    }

    @Override
    public final void run() {
        this.listener.onAdLoading(this.adKey);
    }
}
