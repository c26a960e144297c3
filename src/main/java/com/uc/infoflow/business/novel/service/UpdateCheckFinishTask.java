/*
 * Reports a finished update check to the update service's check listener with the service's
 * current update count, the result code and the extra value.
 */
package com.uc.infoflow.business.novel.service;

final class UpdateCheckFinishTask implements Runnable {
    final NovelUpdateService updateService;
    final int resultCode;
    final int extra;

    UpdateCheckFinishTask(NovelUpdateService updateService, int resultCode, int extra) {
        this.updateService = updateService;
        this.resultCode = resultCode;
        this.extra = extra;
    }

    @Override
    public final void run() {
        // Skipped when no check listener is set.
        if (this.updateService.checkUpdateListener != null) {
            this.updateService.checkUpdateListener.onCheckUpdateFinish(this.updateService.updateCount, this.resultCode, this.extra);
        }
    }
}
