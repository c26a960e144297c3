/*
 * Runs on the UI thread with the utdid read by AidInitTask. A non-empty value is stored under
 * UBIUtdId and StartupHelper.onUtdIdSaved is called; an empty or null value skips both.
 */
package com.uc.business.startup;

import com.uc.model.ModelCache;
import com.uc.util.base.string.StringUtils;

final class UtdIdSaveTask implements Runnable {
    final AidInitTask owner;
    final String[] utdIdHolder;

    UtdIdSaveTask(AidInitTask aidInitTask, String[] holder) {
        this.owner = aidInitTask;
        this.utdIdHolder = holder;
    }

    public final void run() {
        StringBuilder stringBuilder = new StringBuilder("ucm start, checkInitAliIDs, get utdId=");
        stringBuilder.append(this.utdIdHolder[0]);
        if (StringUtils.isNotEmpty(this.utdIdHolder[0])) {
            ModelCache.putValue("UBIUtdId", this.utdIdHolder[0]);
            StartupHelper.onUtdIdSaved();
        }
    }
}
