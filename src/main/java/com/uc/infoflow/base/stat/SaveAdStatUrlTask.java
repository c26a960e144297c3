/*
 * Writes the owning AdStatCache's URL config to DataService storage under "infoflow" and
 * "ad_stat_url".
 */
package com.uc.infoflow.base.stat;

import com.uc.browser.DataService;

final class SaveAdStatUrlTask implements Runnable {
    final AdStatCache owner;

    SaveAdStatUrlTask(AdStatCache cache) {
        this.owner = cache;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The size text is built only when a config exists, but the save below runs either way and
        // passes null when there is none.
        if (this.owner.urlConfig != null) {
            StringBuilder sb = new StringBuilder("save to storage: ");
            sb.append(this.owner.urlConfig.urlItems.size());
        }
        DataService.saveData("infoflow", "ad_stat_url", this.owner.urlConfig);
    }
}
