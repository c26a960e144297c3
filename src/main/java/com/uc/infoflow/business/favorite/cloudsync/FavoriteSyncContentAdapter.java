/*
 * Translates favorite sync items to and from `Favorite` protobuf messages for the sync framework,
 * and merges remote changes into local items. Outgoing items are flattened into a message whose
 * content is a UTF-8 JSON string. Incoming messages are decoded back into the item's
 * `FavoriteItem`. A `FavoriteParams` metadata message carries per-field flags.
 * `updateSyncItemByMetaFlag` reads those flags from a remote item's metadata to decide which field
 * groups overwrite the local copy.
 */
package com.uc.infoflow.business.favorite.cloudsync;

import android.os.Handler;
import android.text.TextUtils;

import com.uc.base.data.core.protobuf.Message;
import com.uc.infoflow.business.favorite.FavoriteStringUtils;
import com.uc.infoflow.business.favorite.cloudsync.proto.Favorite;
import com.uc.infoflow.business.favorite.cloudsync.proto.FavoriteParams;
import com.uc.infoflow.business.favorite.export.FavoriteContent;
import com.uc.infoflow.business.favorite.model.FavoriteItem;
import com.uc.syncapi.adapter.SyncContentAdapter;
import com.uc.syncapi.constdef.SyncItem;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.HandlerEx;
import com.uc.util.base.thread.ThreadManager;

import org.json.JSONException;
import org.json.JSONObject;

public final class FavoriteSyncContentAdapter extends SyncContentAdapter
{

    @Override
    public final Message createInstancePb()
    {
        return new Favorite();
    }

    @Override
    public final Message convertSyncItemToPb(SyncItem item)
    {
        // The cast assumes the framework only passes items made by `createInstanceSyncItem` or
        // built as `FavoriteSyncItem`.
        FavoriteSyncItem favoriteSyncItem = (FavoriteSyncItem) item;
        Favorite fav = new Favorite();
        fav.addTime = favoriteSyncItem.favoriteItem.addTime;
        fav.favId = FavoriteStringUtils.stringToUtf8Bytes(favoriteSyncItem.favoriteItem.getId());
        fav.pid = FavoriteStringUtils.stringToUtf8Bytes(favoriteSyncItem.favoriteItem.sourceKey);
        // The platform lives on the sync item, not on `FavoriteItem`, so it is read from the
        // wrapper.
        fav.platform = FavoriteStringUtils.stringToUtf8Bytes(favoriteSyncItem.getPlatformType());
        fav.type = favoriteSyncItem.favoriteItem.kind;
        // The JSON keys written here depend on `kind` (see `buildContentJson`); `fillItemFromPb`
        // reads them back.
        fav.content = FavoriteStringUtils.stringToUtf8Bytes(favoriteSyncItem.buildContentJson());
        return fav;
    }

    @Override
    public final Handler getProcessorHandler()
    {
        // A new handler is built on each call, all sharing the work looper rather than the main
        // thread.
        return new HandlerEx("FavoriteProcessorHandler", ThreadManager.getWorkLooper());
    }

    @Override
    public final SyncItem setupSyncItemByPb(SyncItem syncItem, Message message)
    {
        // A null item passes through and is returned as null; the message is not inspected in that
        // case.
        return fillItemFromPb((FavoriteSyncItem) syncItem, (Favorite) message);
    }

    private static FavoriteSyncItem fillItemFromPb(FavoriteSyncItem favoriteSyncItem, Favorite favorite)
    {
        if (favoriteSyncItem != null)
        {
            favoriteSyncItem.favoriteItem.kind = favorite.type;
            favoriteSyncItem.favoriteItem.addTime = favorite.addTime;
            favoriteSyncItem.favoriteItem.id = FavoriteStringUtils.fromUtf8Bytes(favorite.favId);
            favoriteSyncItem.favoriteItem.sourceKey = FavoriteStringUtils.fromUtf8Bytes(favorite.pid);
            // Every JSON key is read regardless of `kind`, and `optString`/`optInt` give "" or 0
            // for absent keys. For example, a kind-1 item whose content is {"type":3} ends with
            // favoriteType 3, empty url and title, and one image whose url is "".
            String favJson = FavoriteStringUtils.fromUtf8Bytes(favorite.content);
            if (!StringUtils.isEmpty(favJson))
            {
                try
                {
                    JSONObject jsonObj = new JSONObject(favJson);
                    favoriteSyncItem.favoriteItem.data.setUrl(jsonObj.optString("url"));
                    favoriteSyncItem.favoriteItem.data.setTitle(jsonObj.optString("title"));
                    favoriteSyncItem.favoriteItem.data.setOriginalUrl(jsonObj.optString("original_url"));
                    favoriteSyncItem.favoriteItem.data.setSource(jsonObj.optString("source"));
                    favoriteSyncItem.favoriteItem.data.favoriteType = jsonObj.optInt("type");
                    favoriteSyncItem.favoriteItem.data.addImageUrl(jsonObj.optString("icon_url"));
                }
                catch (JSONException e)
                {
                    // On malformed JSON the content fields keep their previous values, but the
                    // fields above and the platform below are still applied.
                    e.toString();
                }
            }

            favoriteSyncItem.setPlatformType(FavoriteStringUtils.fromUtf8Bytes(favorite.platform));
        }
        return favoriteSyncItem;
    }

    @Override
    public final Message createInstanceMetadataPb()
    {
        return new FavoriteParams();
    }

    @Override
    public final Message initMetadataPbBySyncItem(Message message, SyncItem syncItem)
    {
        FavoriteParams params = (FavoriteParams) message;
        if (params != null)
        {
            // All four flags are set to 1 regardless of the item, so every outgoing record
            // declares all field groups as present.
            params.addTimeFlag = 1;
            params.contentFlag = 1;
            params.pidFlag = 1;
            params.platformFlag = 1;
        }
        return params;
    }

    @Override
    public final SyncItem createInstanceSyncItem()
    {
        return new FavoriteSyncItem();
    }

    @Override
    public final void updateSyncItemByMetaFlag(SyncItem less, SyncItem more)
    {
        // `less` is treated as the local item to update and `more` as the remote source. Nothing
        // changes if either is null, the remote has no metadata, or the metadata fails to parse.
        FavoriteSyncItem localItem = (FavoriteSyncItem) less;
        FavoriteSyncItem remoteItem = (FavoriteSyncItem) more;
        if (localItem != null && remoteItem != null)
        {
            byte[] metaData = remoteItem.getMetaData();
            if (metaData != null)
            {
                FavoriteParams params = new FavoriteParams();
                if (params.parseFrom(metaData))
                {
                    if (params.addTimeFlag == 1)
                    {
                        localItem.favoriteItem.addTime = remoteItem.favoriteItem.addTime;
                    }
                    if (params.contentFlag == 1)
                    {
                        FavoriteItem item2 = localItem.favoriteItem;
                        FavoriteContent source = remoteItem.favoriteItem.data;
                        // Within the content group only non-empty remote strings overwrite, so a
                        // remote blank never clears a local value.
                        if (!TextUtils.isEmpty(source.article.url))
                        {
                            item2.data.article.url = source.article.url;
                        }
                        if (!TextUtils.isEmpty(source.article.mTitle))
                        {
                            item2.data.setTitle(source.article.mTitle);
                        }
                        if (!TextUtils.isEmpty(source.article.originalUrl))
                        {
                            item2.data.setOriginalUrl(source.article.originalUrl);
                        }
                        if (!TextUtils.isEmpty(source.article.source))
                        {
                            item2.data.setSource(source.article.source);
                        }
                        if (!TextUtils.isEmpty(source.getIconUrl()))
                        {
                            // `addImageUrl` appends, so each merge with an icon adds another image
                            // entry; `getIconUrl` keeps returning the first one.
                            item2.data.addImageUrl(source.getIconUrl());
                        }
                        // `favoriteType` is copied unconditionally once the content flag is set,
                        // even when it is 0.
                        item2.data.favoriteType = source.favoriteType;
                    }
                    if (params.pidFlag == 1)
                    {
                        localItem.favoriteItem.sourceKey = remoteItem.favoriteItem.sourceKey;
                    }
                    if (params.platformFlag == 1)
                    {
                        localItem.setPlatformType(remoteItem.getPlatformType());
                    }
                }
            }
        }
    }
}
