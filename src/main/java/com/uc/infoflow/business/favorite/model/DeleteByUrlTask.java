/*
 * Runnable that removes the favorite stored under one url through the manager's store, which it
 * reaches via the pending-url cache. The cache itself is left unchanged.
 */
package com.uc.infoflow.business.favorite.model;

final class DeleteByUrlTask
  implements Runnable
{
  final String url;
  final FavoriteContentManager.PendingUrlCache urlCache;

  DeleteByUrlTask(FavoriteContentManager.PendingUrlCache urlCache, String url)
  {
    this.urlCache = urlCache;
    this.url = url;
  }

  public final void run()
  {
    this.urlCache.manager.storage.removeItem(this.url);
  }
}
