package com.uc.infoflow.business.setting;

/**
 * A Runnable that, when run, copies the stored commit id to the clipboard held by the refresh
 * task's controller.
 */
final class TextCopyTask implements Runnable {
    final RefreshTask task;
    final String commitId;

    TextCopyTask(RefreshTask task, String commitId) {
        this.task = task;
        this.commitId = commitId;
    }

    @Override
    public final void run() {
        this.task.controller.clipboard.copyText(this.commitId);
    }
}
