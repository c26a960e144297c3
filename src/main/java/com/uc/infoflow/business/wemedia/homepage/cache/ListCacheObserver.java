/*
 * Handles the result of a column article request and caches it. The callback args carry the media
 * id and the column id, and the returned articles replace that pair's in-memory list. When
 * columnCache then holds a list for the pair, the pair's database rows are deleted and rewritten
 * with both ids stamped on each article. Success and failure both end in a load notification sent
 * through the model.
 */
package com.uc.infoflow.business.wemedia.homepage.cache;

import com.uc.framework.database.Column;
import com.uc.framework.netapiwrapper.ErrorResponse;
import com.uc.framework.netapiwrapper.Observer;
import com.uc.infoflow.business.wemedia.bean.ArticleInfo;
import com.uc.infoflow.business.wemedia.bean.IdPair;
import com.uc.infoflow.business.wemedia.bean.table.ColumnArticleTable;
import com.uc.infoflow.business.wemedia.bean.WemediaResponse;

import java.util.ArrayList;
import java.util.List;

final class ListCacheObserver implements Observer {
    final ColumnListModel cache;

    ListCacheObserver(ColumnListModel columnListModel) {
        this.cache = columnListModel;
    }

    @Override
    public final void onSuccess(Object obj, List list) {
        WemediaResponse.ArticleList columnResult = (WemediaResponse.ArticleList) obj;
        // The first two callback args are the media id and the column id. With fewer args, or with
        // a null result, nothing is cached or notified.
        if (columnResult != null && list != null && list.size() > 1) {
            String wmId = (String) list.get(0);
            String columnId = (String) list.get(1);
            ColumnListModel columnListModel = this.cache;
            List articles = columnResult.articles;
            if (articles != null) {
                IdPair idPair = IdPair.of(wmId, columnId);
                // Clearing first keeps stale articles from staying ahead of the fresh ones, since
                // the new articles are added to the same list.
                columnListModel.getColumnList(idPair).clear();
                columnListModel.getColumnList(idPair).addAll(articles);
                List cached = (List) columnListModel.columnCache.get(idPair);
                if (cached != null) {
                    List toSave = new ArrayList();
                    for (ArticleInfo articleInfo : (List<ArticleInfo>) cached) {
                        // Stamping both ids makes each saved row match the WM_ID and COLUMN_ID
                        // filter of the delete below, so the next successful load removes these
                        // rows.
                        articleInfo.wmId = idPair.wmId;
                        articleInfo.colId = idPair.colId;
                        toSave.add(articleInfo);
                    }
                    // replace the stored rows of this column with the fresh list
                    columnListModel.database.delete(new Column[]{ColumnArticleTable.WM_ID,
                            ColumnArticleTable.COLUMN_ID}, new String[]{idPair.wmId, idPair.colId}, null);
                    columnListModel.database.insertAll(toSave);
                }
            }
            // Success is reported even when the response carried no article list and nothing was
            // cached.
            this.cache.notifyLoadState(wmId, columnId, true);
        }
    }

    @Override
    public final void onError(ErrorResponse errorResponse, List list) {
        if (list != null && list.size() > 1) {
            String wmId = (String) list.get(0);
            String columnId = (String) list.get(1);
            // Failures reach observers through the model's static helper, with the refresh flag
            // always true.
            ColumnListModel.notifyLoadError(this.cache, wmId, columnId, true);
        }
    }
}
