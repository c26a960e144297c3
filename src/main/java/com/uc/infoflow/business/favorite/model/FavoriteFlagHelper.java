/*
 * Copies every favorite from CommonFavoriteDatabase into the given favorite database, merged with
 * the rows already there. It then records in the key-value store whether the copy must be tried
 * again.
 */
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
    List favorites = commonDatabase.getAllFavorites();
    if (!favorites.isEmpty())
    {
      ArrayList syncItems = new ArrayList();
      Iterator iterator = favorites.iterator();
      while (iterator.hasNext())
        syncItems.add(new FavoriteSyncItem((FavoriteItem)iterator.next()));
      // mergeLists combines the converted items with the rows from queryAll before insertItems. A
      // failed insert stores true, so the next manager start tries again; success or an empty
      // source stores false.
      retryMigration = !database.insertItems(FavoriteUtils.mergeLists(syncItems, database.queryAll()));
    }
    KeyValueStore.setBoolean("214F21D817A270243D04001E88311A85", retryMigration);
  }
}
