/*
 * Runs on the UI thread once CatalogRefreshTask has resolved a chapter, and passes that novel and
 * the host's view type to the host's UI observer as action 2005.
 */
package com.uc.infoflow.business.novel.catalog;

import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.novel.model.bean.NovelInfo;

final class CatalogActionTask implements Runnable {
    final CatalogRefreshTask parent;
    final NovelInfo novelInfo;

    CatalogActionTask(CatalogRefreshTask catalogRefreshTask, NovelInfo novelInfo) {
        this.parent = catalogRefreshTask;
        this.novelInfo = novelInfo;
    }

    @Override
    public final void run() {
        Params obtain = Params.obtain();
        obtain.put(ParamKeys.NOVEL_INFO, this.novelInfo);
        obtain.put(ParamKeys.VIEW_TYPE, this.parent.host.viewType);
        this.parent.host.uiObserver.handleAction(2005, obtain, null);
        // Hands the Params back with recycle once handleAction returns; nothing here keeps a
        // reference to it.
        obtain.recycle();
    }
}
