/*
 * Runs on the thread that picks it up (the work thread when posted by
 * FavoriteContentManager.beginTransaction) and opens a database transaction. If the store already
 * flags an active transaction, it does nothing. Otherwise it sets both the store's and the
 * database's transaction flags and then calls beginTransaction.
 */
package com.uc.infoflow.business.favorite.model;

import com.uc.util.base.assistant.UCAssert;

final class BeginTransactionTask
  implements Runnable
{
  final FavoriteContentManager manager;

  BeginTransactionTask(FavoriteContentManager manager)
  {
    this.manager = manager;
  }

  public final void run()
  {
    FavoriteStore store = this.manager.storage;
    if (!store.transactionActive)
    {
      store.transactionActive = true;
      FavoriteDatabase db = store.getDatabase();
      db.inTransaction = true;
      try
      {
        db.database.beginTransaction();
      }
      catch (Throwable e)
      {
        UCAssert.fail();
      }
    }
  }
}
