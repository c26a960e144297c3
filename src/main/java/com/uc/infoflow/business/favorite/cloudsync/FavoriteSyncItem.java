/*
 * Wraps a `FavoriteItem` as a sync record. It serializes the item's content to JSON according to
 * its `kind` and derives a fingerprint from `kind` and id. `isModified` uses that fingerprint, the
 * title and the source key to detect changes.
 */
package com.uc.infoflow.business.favorite.cloudsync;

import android.text.TextUtils;

import com.uc.infoflow.business.favorite.model.FavoriteItem;
import com.uc.syncapi.constdef.SyncItem;
import com.uc.util.base.endecode.Md5Utils;

import org.json.JSONException;
import org.json.JSONObject;

public final class FavoriteSyncItem extends SyncItem
{
    public FavoriteItem favoriteItem;

    public FavoriteSyncItem(FavoriteItem item)
    {
        favoriteItem = item;
    }

    public FavoriteSyncItem()
    {
        // This constructor supplies an empty `FavoriteItem` so the adapter can fill it from a
        // decoded message.
        favoriteItem = new FavoriteItem();
    }

    final String buildContentJson()
    {
        JSONObject json = new JSONObject();
        try
        {
            // Kind 0 writes the article fields (icon only when non-empty), kind 1 only "type", and
            // kind 2 only "title". Any other kind yields "{}".
            if (favoriteItem.kind == 0)
            {
                json.put("url", favoriteItem.data.article.url);
                json.put("title", favoriteItem.data.article.mTitle);
                json.put("original_url", favoriteItem.data.article.originalUrl);
                json.put("source", favoriteItem.data.article.source);
                if (!TextUtils.isEmpty(favoriteItem.data.getIconUrl()))
                {
                    json.put("icon_url", favoriteItem.data.getIconUrl());
                }
            }
            else if (favoriteItem.kind == 1)
            {
                json.put("type", favoriteItem.data.favoriteType);
            }
            else if (favoriteItem.kind == 2)
            {
                json.put("title", favoriteItem.data.article.mTitle);
            }
        }
        catch (JSONException e)
        {
            // On a JSON error, whatever was put before the failure is still returned.
            e.toString();
        }
        return json.toString();
    }

    @Override
    public final boolean isModified(SyncItem item)
    {
        if (!(item instanceof FavoriteSyncItem)) return false;

        String fp = getFp();
        // A missing own fingerprint counts as modified. Fingerprints compare case-insensitively,
        // then the title and source key are compared exactly.
        if (fp == null || !fp.equalsIgnoreCase(((FavoriteSyncItem) item).getFp()))
        {
            return true;
        } 
        else if (!TextUtils.equals(((FavoriteSyncItem) item).favoriteItem.data.article.mTitle, favoriteItem.data.article.mTitle))
        {
            return true;
        } 
        else if (!TextUtils.equals(((FavoriteSyncItem) item).favoriteItem.sourceKey, favoriteItem.sourceKey))
        {
            return true;
        }
        return false;
    }

    @Override
    public final String getFp()
    {
        // Computed lazily and only once an id exists: kind 0 with id "abc" hashes the string
        // "0abc". An already-set `mFp` is never recomputed.
        if (TextUtils.isEmpty(mFp) && !TextUtils.isEmpty(favoriteItem.getId()))
        {
            mFp = Md5Utils.getMD5(favoriteItem.kind + favoriteItem.getId());
        }
        return super.getFp();
    }
}
