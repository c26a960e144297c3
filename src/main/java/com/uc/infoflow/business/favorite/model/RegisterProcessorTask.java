/*
 * Registers FavoriteModel's shared cloud sync manager and content manager with SyncManager under
 * the number 30000, using FavoriteModel's static fields.
 */
package com.uc.infoflow.business.favorite.model;

import com.uc.base.sync.SyncManager;

public final class RegisterProcessorTask
  implements Runnable
{
  final FavoriteModel owner;

  public RegisterProcessorTask(FavoriteModel owner)
  {
    this.owner = owner;
  }

  public final void run()
  {
    SyncManager.getInstance().registerProcessor(30000, FavoriteModel.cloudSyncManager, FavoriteModel.contentManager);
  }
}
