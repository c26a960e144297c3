package com.uc.infoflow.business.favorite.model;

import com.uc.util.base.assistant.UCAssert;

final class BeginTransactionTask
  implements Runnable
{
  final FavoriteContentManager manager;

  BeginTransactionTask(FavoriteContentManager paramFavoriteContentManager)
  {
    this.manager = paramFavoriteContentManager;
  }

  public final void run()
  {
    FavoriteStore localFavoriteStorage = this.manager.storage;
    // The inTransaction flag keeps repeated begin calls from opening nested transactions. It is
    // set before beginTransaction, so it stays true even if that call throws.
    if (!localFavoriteStorage.transactionActive)
    {
      localFavoriteStorage.transactionActive = true;
      FavoriteDatabase localFavoriteDatabase = localFavoriteStorage.getDatabase();
      localFavoriteDatabase.inTransaction = true;
      try
      {
        localFavoriteDatabase.database.beginTransaction();
      }
      catch (Throwable localThrowable)
      {
        UCAssert.fail();
      }
    }
  }
}
