/*
 * When run, queues a chapter loader on the chapter manager's request scheduler, passing the
 * negation of flag as enqueueRequest's second argument.
 */
package com.uc.infoflow.business.novel.service;

final class ChapterContentDispatchTask implements Runnable {
    final ChapterLoader loader;
    final boolean flag;
    final ChapterManager chapterManager;

    ChapterContentDispatchTask(ChapterManager chapterManager, ChapterLoader loader, boolean flag) {
        this.chapterManager = chapterManager;
        this.loader = loader;
        this.flag = flag;
    }

    @Override
    public final void run() {
        this.chapterManager.chapterReqScheduler.enqueueRequest(this.loader, !this.flag);
    }
}
