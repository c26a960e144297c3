package com.uc.infoflow.business.favorite.model;

final class SaveAnchorTask
  implements Runnable
{
  final int anchor;
  final FavoriteContentManager manager;

  SaveAnchorTask(FavoriteContentManager paramFavoriteContentManager, int paramInt)
  {
    this.manager = paramFavoriteContentManager;
    this.anchor = paramInt;
  }

  public final void run()
  {
    // Runs on thread 1, like the other storage writes that the manager queues there.
    FavoriteStore localFavoriteStorage = this.manager.storage;
    int i = this.anchor;
    localFavoriteStorage.getDatabase().setAnchor(i);
  }
}
