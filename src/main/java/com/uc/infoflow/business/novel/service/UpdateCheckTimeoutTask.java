/*
 * Ends an update check when its time runs out by recording the time, stopping the check and
 * reporting the result according to the progress value.
 */
package com.uc.infoflow.business.novel.service;

final class UpdateCheckTimeoutTask implements Runnable {
    final NovelUpdateService updateService;

    UpdateCheckTimeoutTask(NovelUpdateService novelUpdateService) {
        this.updateService = novelUpdateService;
    }

    @Override
    public final void run() {
        // lastCheckTime is kept in whole seconds.
        this.updateService.lastCheckTime = System.currentTimeMillis() / 1000L;
        this.updateService.mHandler.removeCallbacks(this.updateService.updateTimeoutTask);
        this.updateService.checkingUpdates = false;
        // A progress of -1 is reported as code 3 with extra 0, both to the check listener directly
        // and through notifyCheckUpdateFinish. Any other progress value is passed on with code 0.
        if (this.updateService.updateProgress == -1) {
            if (this.updateService.checkUpdateListener != null) {
                this.updateService.checkUpdateListener.onCheckUpdateFinish(this.updateService.updateCount, 3, 0);
            }
            NovelUpdateService.notifyCheckUpdateFinish(this.updateService, 3, 0);
            return;
        }
        NovelUpdateService.notifyCheckUpdateFinish(this.updateService, 0, this.updateService.updateProgress);
    }
}
