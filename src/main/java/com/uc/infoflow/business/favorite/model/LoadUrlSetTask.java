/*
 * Replaces the pending-url set with every non-empty url key from the favorite database.
 * FavoriteContentManager's constructor posts it to the work thread.
 */
package com.uc.infoflow.business.favorite.model;

import com.uc.util.base.string.StringUtils;

import java.util.Iterator;
import java.util.List;

final class LoadUrlSetTask
  implements Runnable
{
  final FavoriteContentManager.PendingUrlCache urlCache;

  LoadUrlSetTask(FavoriteContentManager.PendingUrlCache urlCache)
  {
    this.urlCache = urlCache;
  }

  public final void run()
  {
    List urls = this.urlCache.manager.storage.getDatabase().queryUrlKeys();
    if (urls.size() <= 0)
    {
      // An empty query still clears the set, so isPending returns false for every url afterwards.
      this.urlCache.pendingUrls.clear();
    }
    else
    {
      synchronized (this)
      {
        this.urlCache.pendingUrls.clear();
        Iterator iterator = urls.iterator();
        while (iterator.hasNext())
        {
          String url = (String)iterator.next();
          // Null or empty keys are skipped.
          if (!StringUtils.isEmpty(url))
            this.urlCache.pendingUrls.add(url);
        }
      }
    }
  }
}
