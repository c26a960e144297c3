package com.uc.infoflow.business.favorite.model;

final class SyncResultCallback
  implements FavoriteProviderCallBack.IResultCallback
{
  final SyncTask syncTask;

  SyncResultCallback(SyncTask paramSyncTask)
  {
    this.syncTask = paramSyncTask;
  }

  public final void onResult(boolean paramBoolean, Object paramObject)
  {
    // The outer callback is optional. Sync-finished is reported only on success.
    if (this.syncTask.callback != null)
      this.syncTask.callback.onResult(paramBoolean, paramObject);
    if (paramBoolean)
      FavoriteModel.syncOwner(this.syncTask.owner);
  }
}
