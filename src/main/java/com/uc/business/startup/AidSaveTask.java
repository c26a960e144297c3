/*
 * Runs on the UI thread after an aid event and stores the aid under UBIAid, but only when it is
 * not empty. The log text is built but not written anywhere.
 */
package com.uc.business.startup;

import com.uc.model.ModelCache;
import com.uc.util.base.string.StringUtils;

final class AidSaveTask implements Runnable {
    final AidEventListener owner;

    AidSaveTask(AidEventListener aidEventListener) {
        this.owner = aidEventListener;
    }

    public final void run() {
        StringBuilder stringBuilder = new StringBuilder("ucm start, update aid:");
        stringBuilder.append(this.owner.aidHolder[0]);
        if (StringUtils.isNotEmpty(this.owner.aidHolder[0])) {
            ModelCache.putValue("UBIAid", this.owner.aidHolder[0]);
        }
    }
}
