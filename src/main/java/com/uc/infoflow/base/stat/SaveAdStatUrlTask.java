package com.uc.infoflow.base.stat;

import com.uc.browser.DataService;

final class SaveAdStatUrlTask implements Runnable {
    final AdStatCache owner;

    SaveAdStatUrlTask(AdStatCache cache) {
        this.owner = cache;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AdStatCache adStatCache = this.owner;
        if (adStatCache.urlConfig != null) {
            StringBuilder sb = new StringBuilder("save to storage: ");
            sb.append(adStatCache.urlConfig.urlItems.size());
        }
        DataService.saveData("infoflow", "ad_stat_url", adStatCache.urlConfig);
    }
}
