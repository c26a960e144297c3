package com.uc.infoflow.business.favorite.model;

import com.uc.infoflow.business.favorite.cloudsync.FavoriteSyncItem;
import com.uc.model.KeyValueStore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class FavoriteFlagHelper
{
  static void refreshFlag(FavoriteDatabase database)
  {
    CommonFavoriteDatabase commonDatabase = new CommonFavoriteDatabase();
    boolean retryMigration = false;
    commonDatabase.open();
    List localList = commonDatabase.getAllFavorites();
    if (!localList.isEmpty())
    {
      ArrayList localArrayList = new ArrayList();
      Iterator localIterator = localList.iterator();
      while (localIterator.hasNext())
        localArrayList.add(new FavoriteSyncItem((FavoriteItem)localIterator.next()));
      // The stored flag becomes true only when inserting the merged items fails, so the migration
      // is retried on the next start.
      retryMigration = !database.insertItems(FavoriteUtils.mergeLists(localArrayList, database.queryAll()));
    }
    // Also written when there were no items to migrate, which clears the flag to false.
    KeyValueStore.setBoolean("214F21D817A270243D04001E88311A85", retryMigration);
  }
}
