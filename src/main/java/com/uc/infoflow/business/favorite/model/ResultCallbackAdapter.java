package com.uc.infoflow.business.favorite.model;

import com.uc.infoflow.business.favorite.model.FavoriteProviderCallBack.IResultCallback;
import com.uc.util.base.thread.ThreadManager;

final class ResultCallbackAdapter implements IResultCallback {
    final LoadFavoritesTask task;

    ResultCallbackAdapter(LoadFavoritesTask task) {
        this.task = task;
    }

    /**
     * The caller's callback runs first. Observers are notified only on success: directly on the
     * main thread, otherwise through NotifyDataObserversTask on the UI thread.
     */
    public final void onResult(boolean success, Object data) {
        if (this.task.callback != null) {
            this.task.callback.onResult(success, data);
        }
        if (success) {
            if (ThreadManager.isMainThread()) {
                FavoriteModel.notifyDataObservers();
            } else {
                ThreadManager.post(ThreadManager.THREAD_UI, new NotifyDataObserversTask(this.task.owner));
            }
        }
    }
}
