/*
 * Receives the server's reply to a favourites sync request and keeps the local list, the remote
 * list and the caller's callback until the reply arrives. Non-empty data is handed to
 * MergeArticlesTask on the work thread. An empty reply or a network error ends the sync at once:
 * the manager's syncing flag is cleared and the callback gets false.
 */
package com.uc.infoflow.business.favorite.model;

import com.uc.application.infoflow.model.network.response.ResponsePayload;
import com.uc.infoflow.business.favorite.model.FavoriteProviderCallBack.IResultCallback;
import com.uc.infoflow.model.network.framework.ResponseListenerExposed;
import com.uc.util.base.thread.ThreadManager;

import java.util.List;

final class SyncResponseListener implements ResponseListenerExposed {
    final List localList;
    final FavoriteContentManager manager;
    final List remoteList;
    final IResultCallback callback;

    SyncResponseListener(FavoriteContentManager manager, List localList, List remoteList, IResultCallback callback) {
        this.manager = manager;
        this.localList = localList;
        this.remoteList = remoteList;
        this.callback = callback;
    }

    /**
     * A null or empty payload clears the syncing flag and reports failure. Otherwise data must be a List, and the
     * merge is posted to the work thread.
     */
    public final void onResponse(ResponsePayload response) {
        if (response.data != null && !((List) response.data).isEmpty()) {
            ThreadManager.post(ThreadManager.THREAD_WORK, new MergeArticlesTask(this, response));
        } else {
            FavoriteContentManager.clearSyncing(this.manager);
            // The callback is called without a null check, so it must be supplied.
            this.callback.onResult(false, null);
        }
    }

    /**
     * requestId and errorMsg are not used; every error is handled in the same way.
     */
    public final void onErrorResponse(int requestId, String errorMsg) {
        FavoriteContentManager.clearSyncing(this.manager);
        this.callback.onResult(false, null);
    }
}
