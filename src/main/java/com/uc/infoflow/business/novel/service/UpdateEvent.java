/*
 * Runnable that counts the chapters stored for one book through CatalogStore on the thread it runs
 * on, then posts that count to the main handler in a NovelUpdateNotifyTask.
 */
package com.uc.infoflow.business.novel.service;

import com.uc.infoflow.business.novel.catalog.database.CatalogStore;

final class UpdateEvent implements Runnable {
    final NovelUpdateService updateService;
    final String bookId;
    final int code;

    UpdateEvent(NovelUpdateService service, String bookId, int code) {
        this.updateService = service;
        this.bookId = bookId;
        this.code = code;
    }

    @Override
    public final void run() {
        this.updateService.callback.getNovelCatalogService();
        // The count is read on the running thread; only the notification moves to the main thread.
        int count = CatalogStore.countChapters(this.bookId);
        AbstractNovelService.mainHandler.post(new NovelUpdateNotifyTask(this, count));
    }
}
