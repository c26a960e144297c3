/*
 * Runnable posted by FavoriteContentManager.saveAnchor that stores the given anchor through the
 * manager's database on the thread that runs it.
 */
package com.uc.infoflow.business.favorite.model;

final class SaveAnchorTask
  implements Runnable
{
  final int anchor;
  final FavoriteContentManager manager;

  SaveAnchorTask(FavoriteContentManager manager, int anchor)
  {
    this.manager = manager;
    this.anchor = anchor;
  }

  public final void run()
  {
    FavoriteStore store = this.manager.storage;
    store.getDatabase().setAnchor(this.anchor);
  }
}
