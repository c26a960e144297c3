package com.uc.infoflow.business.novel.reader;

import com.uc.infoflow.business.novel.model.NovelModel;
import com.uc.infoflow.business.novel.model.bean.NovelInfo;
import com.uc.infoflow.business.novel.service.NovelCatalogService;
import com.uc.infoflow.business.novel.service.NovelUpdateIfEmptyTask;

final class CatalogLoadTask implements Runnable {
    final NovelReaderPresenterImpl controller;
    final String novelId;

    CatalogLoadTask(NovelReaderPresenterImpl controller, String novelId) {
        this.controller = controller;
        this.novelId = novelId;
    }

    /**
     * Posts the update only when updateNovelIfNeeded returns false for the loaded info, which may be null.
     * ensureHandlerThread is called before catalogHandler is used, so the task runs on the catalog
     * service's handler thread.
     */
    public final void run() {
        NovelInfo novelInfo = NovelModel.getInstance().getNovelInfo(this.novelId);
        if (!this.controller.updateNovelIfNeeded(false, novelInfo)) {
            NovelCatalogService catalogService = this.controller.dispatcherCallback.getNovelCatalogService();
            catalogService.ensureHandlerThread();
            catalogService.catalogHandler.post(new NovelUpdateIfEmptyTask(catalogService, novelId));
        }
    }
}
