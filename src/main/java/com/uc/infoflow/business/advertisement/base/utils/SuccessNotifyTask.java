/*
 * Runnable that reports a loaded ad to its listener; AdListenerUtils.notifyLoadSuccess builds it
 * only for a non-null listener.
 */
package com.uc.infoflow.business.advertisement.base.utils;

import com.uc.infoflow.business.advertisement.base.model.AdContent;
import com.uc.infoflow.business.advertisement.base.model.IAdContentListener;

final class SuccessNotifyTask implements Runnable {
    final AdContent content;
    final String adKey;
    final IAdContentListener listener;

    SuccessNotifyTask(AdContent content, String adKey, IAdContentListener listener) {
        this.content = content;
        this.adKey = adKey;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Stamps the requested key onto the content just before delivery, so the listener sees
        // content.adKey equal to the key; a null content is passed through as is.
        if (this.content != null) {
            this.content.adKey = this.adKey;
        }
        this.listener.onAdLoadSuccess(this.adKey, this.content);
    }
}
