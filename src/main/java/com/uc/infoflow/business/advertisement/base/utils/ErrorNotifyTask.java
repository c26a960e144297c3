/*
 * Runnable that forwards a load error for an ad key to its listener.
 * AdListenerUtils.notifyLoadError builds it only for a non-null listener, so run does not check
 * for null.
 */
package com.uc.infoflow.business.advertisement.base.utils;

import com.uc.infoflow.business.advertisement.base.common.AdError;
import com.uc.infoflow.business.advertisement.base.model.IAdContentListener;

final class ErrorNotifyTask implements Runnable {
    final IAdContentListener listener;
    final String adKey;
    final AdError error;

    ErrorNotifyTask(IAdContentListener listener, String adKey, AdError error) {
        this.listener = listener;
        this.adKey = adKey;
        this.error = error;
    }

    @Override
    public final void run() {
        this.listener.onAdError(this.adKey, this.error);
    }
}
