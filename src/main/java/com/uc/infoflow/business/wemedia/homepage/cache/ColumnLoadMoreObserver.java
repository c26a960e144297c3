/*
 * Handles the reply to one load-more request for an account's column. requestPos holds the max_pos
 * that was sent, and the reply counts only while the last cached article still has that pos. An
 * empty article list tells listeners loadMoreState 0; otherwise the articles are appended to the
 * cache and notifyLoadState picks the state from the new size.
 */
package com.uc.infoflow.business.wemedia.homepage.cache;

import com.uc.framework.netapiwrapper.ErrorResponse;
import com.uc.framework.netapiwrapper.Observer;
import com.uc.infoflow.business.wemedia.bean.ArticleInfo;
import com.uc.infoflow.business.wemedia.bean.IdPair;
import com.uc.infoflow.business.wemedia.bean.WemediaResponse;
import com.uc.infoflow.business.wemedia.model.NotifyItem;

import java.util.List;

final class ColumnLoadMoreObserver implements Observer
{
    final ColumnListModel columnListModel;
    final long requestPos;
    
    ColumnLoadMoreObserver(final ColumnListModel columnListModel, final long requestPos) {
        this.columnListModel = columnListModel;
        this.requestPos = requestPos;
    }
    
    @Override
    public final void onSuccess(final Object o, final List list) {
        final WemediaResponse.ArticleList response = (WemediaResponse.ArticleList)o;
        // The account id and column name arrive as the first two callback arguments; with fewer
        // than two there is nothing to apply.
        if (response == null || list == null || list.size() <= 1) {
            return;
        }
        final String wmId = (String)list.get(0);
        final String column = (String)list.get(1);
        final IdPair key = IdPair.of(wmId, column);
        final List cached = (List)this.columnListModel.columnCache.get(key);
        // -1 stands for an empty cache; loadColumn only sends a max_pos taken from a pos above 0,
        // so an emptied cache never matches.
        long pos = -1L;
        if (cached != null && cached.size() > 0) {
            pos = ((ArticleInfo)cached.get(cached.size() - 1)).pos;
        }
        // ignore responses for a page that is no longer the last one
        if (this.requestPos != pos) {
            return;
        }
        if (response.articles == null || response.articles.isEmpty()) {
            this.columnListModel.notifyObservers(new ColumnStateItem(wmId, column, false, 0, NotifyItem.State.LOAD_SUCCESS));
            return;
        }
        this.columnListModel.getColumnList(key).addAll(response.articles);
        this.columnListModel.notifyLoadState(wmId, column, false);
    }
    
    @Override
    public final void onError(final ErrorResponse errorResponse, final List list) {
        if (list == null || list.size() <= 1) {
            return;
        }
        ColumnListModel.notifyLoadError(this.columnListModel, (String)list.get(0), (String)list.get(1), false);
    }
}
