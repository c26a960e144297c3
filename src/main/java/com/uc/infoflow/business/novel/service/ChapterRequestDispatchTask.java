/*
 * Runs one queued chapter request at a time. It claims the head of the scheduler's queue, loads
 * it, frees the slot, and then asks the scheduler to continue.
 */
package com.uc.infoflow.business.novel.service;

final class ChapterRequestDispatchTask implements Runnable {
    final NovelChapterReqScheduler scheduler;

    ChapterRequestDispatchTask(NovelChapterReqScheduler novelChapterReqScheduler) {
        this.scheduler = novelChapterReqScheduler;
    }

    @Override
    public final void run() {
        synchronized (this.scheduler.requestQueue) {
            // An empty queue or a request already in flight ends the task, which keeps loads
            // serial.
            if (this.scheduler.requestQueue.isEmpty() || this.scheduler.currentRequest != null) {
                return;
            }
            this.scheduler.currentRequest = (ChapterLoader) this.scheduler.requestQueue.getFirst();
        }
        // The load runs outside the lock, so other threads can still enqueue in the meantime.
        NovelChapterReqScheduler.loadChapter(this.scheduler, this.scheduler.currentRequest.novelId, this.scheduler.currentRequest.chapter, this.scheduler.currentRequest.flags);
        synchronized (this.scheduler.requestQueue) {
            this.scheduler.requestQueue.remove(this.scheduler.currentRequest);
            this.scheduler.currentRequest = null;
        }
        this.scheduler.ensureExecutor();
    }
}
