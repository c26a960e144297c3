/*
 * Starts a favorite data load by posting DataLoadTask to the work thread with a SyncResultCallback
 * that wraps the caller's callback. If the content manager is already syncing, nothing is posted
 * and this run gives the caller's callback no answer.
 */
package com.uc.infoflow.business.favorite.model;

import com.uc.util.base.thread.ThreadManager;

public final class SyncTask
  implements Runnable
{
  final FavoriteProviderCallBack.IResultCallback callback;
  final FavoriteModel owner;

  public SyncTask(FavoriteModel owner, FavoriteProviderCallBack.IResultCallback callback)
  {
    this.owner = owner;
    this.callback = callback;
  }

  public final void run()
  {
    SyncResultCallback resultCallback = new SyncResultCallback(this);
    FavoriteContentManager manager = FavoriteModel.contentManager;
    if (!manager.syncing)
    {
      ThreadManager.post(ThreadManager.THREAD_WORK, new DataLoadTask(manager, resultCallback));
    }
  }
}
