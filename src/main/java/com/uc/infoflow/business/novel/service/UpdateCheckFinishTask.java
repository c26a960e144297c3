package com.uc.infoflow.business.novel.service;

/**
 * Runnable that forwards a check-update result and extra value to the update callback, if set.
 */
final class UpdateCheckFinishTask implements Runnable {
    final NovelUpdateService updateService;
    final int resultCode;
    final int extra;

    UpdateCheckFinishTask(NovelUpdateService novelUpdateService, int i, int i2) {
        this.updateService = novelUpdateService;
        this.resultCode = i;
        this.extra = i2;
    }

    @Override
    public final void run() {
        if (this.updateService.updateCallback != null) {
            this.updateService.updateCallback.onCheckUpdateFinish(this.updateService.checkId, this.resultCode, this.extra);
        }
    }
}
