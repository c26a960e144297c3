/*
 * Forwards a sync result to SyncTask's callback, if one was given. On success it then calls
 * FavoriteModel.syncOwner for the task's owner; a failure is only forwarded.
 */
package com.uc.infoflow.business.favorite.model;

final class SyncResultCallback
  implements FavoriteProviderCallBack.IResultCallback
{
  final SyncTask syncTask;

  SyncResultCallback(SyncTask syncTask)
  {
    this.syncTask = syncTask;
  }

  public final void onResult(boolean success, Object data)
  {
    if (this.syncTask.callback != null)
      this.syncTask.callback.onResult(success, data);
    if (success)
      FavoriteModel.syncOwner(this.syncTask.owner);
  }
}
