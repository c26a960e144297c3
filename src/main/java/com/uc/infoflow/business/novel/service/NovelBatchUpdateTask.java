/*
 * Checks every novel the model returns for type 4 for updates, using the service's
 * NovelUpdateChecker, and reports the result.
 */
package com.uc.infoflow.business.novel.service;

import com.uc.infoflow.business.novel.model.NovelModel;

import java.util.List;

public final class NovelBatchUpdateTask implements Runnable {
    final NovelUpdateService service;

    public NovelBatchUpdateTask(NovelUpdateService novelUpdateService) {
        this.service = novelUpdateService;
    }

    @Override
    public final void run() {
        int checkUpdates;
        try {
            NovelUpdateChecker novelUpdateChecker = this.service.updateChecker;
            List buildCheckList = novelUpdateChecker.buildCheckList(NovelModel.getInstance().getNovelInfoByType(4));
            // A null or empty check list counts as zero updates, and checkUpdates is not called.
            if (buildCheckList == null || buildCheckList.size() <= 0) {
                checkUpdates = 0;
            } else {
                checkUpdates = novelUpdateChecker.checkUpdates(buildCheckList);
            }
            // Both outcomes are reported only while updateStarted is false. Success sends code 0
            // with the update count. If anything in the check throws, code 1 is sent with a count
            // of 0.
            if (!this.service.updateStarted) {
                NovelUpdateService.notifyCheckUpdateFinish(this.service, 0, checkUpdates);
            }
        } catch (Exception e) {
            if (!this.service.updateStarted) {
                NovelUpdateService.notifyCheckUpdateFinish(this.service, 1, 0);
            }
        }
    }
}
