/*
 * Static helpers shared by the favourites model: merging two users' sync-item lists, unwrapping
 * sync items into FavoriteItem objects, building thumbnail paths and MD5 keys, copying files and
 * closing cursors. articleIdPattern is compiled by CommonFavoriteDatabase when it first needs it
 * and reused afterwards.
 */
package com.uc.infoflow.business.favorite.model;

import android.database.Cursor;
import android.text.TextUtils;

import com.uc.base.system.StorageLocator;
import com.uc.infoflow.business.favorite.cloudsync.FavoriteSyncItem;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.endecode.Md5Utils;
import com.uc.util.base.file.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

final class FavoriteUtils {
    static Pattern articleIdPattern;

    /**
     * The result is all of currentItems, followed by the lastItems whose fingerprint is not in
     * currentItems, with those reset to state 0. For example, lastItems {a,b} and currentItems {b,c}
     * give [b(from currentItems), c, a]. lastItems is modified in place, and null for either list is
     * treated as empty.
     */
    static List mergeLists(List lastItems, List currentItems) {
        List arrayList = new ArrayList();
        if (lastItems == null) {
            lastItems = new ArrayList();
        }
        if (currentItems != null && !currentItems.isEmpty()) {
            arrayList.addAll(currentItems);
            for (FavoriteSyncItem currentItem : (List<FavoriteSyncItem>) currentItems) {
                for (FavoriteSyncItem lastItem : (List<FavoriteSyncItem>) lastItems) {
                    if (TextUtils.equals(currentItem.getFp(), lastItem.getFp())) {
                        // Removing from lastItems inside its own for-each works only because the
                        // loop breaks at once; continuing would throw
                        // ConcurrentModificationException. Each current item therefore removes at
                        // most one matching last item.
                        lastItems.remove(lastItem);
                        break;
                    }
                }
            }
        }
        for (FavoriteSyncItem lastItem : (List<FavoriteSyncItem>) lastItems) {
            lastItem.setOptState(0);
            lastItem.setSyncState(0);
        }
        arrayList.addAll(lastItems);
        return arrayList;
    }

    static List toFavoriteItems(List list) {
        List arrayList = new ArrayList();
        for (FavoriteSyncItem favoriteSyncItem : (List<FavoriteSyncItem>) list) {
            // Kind 2 entries are dropped; the rest keep their order.
            if (favoriteSyncItem.favoriteItem.kind != 2) {
                arrayList.add(favoriteSyncItem.favoriteItem);
            }
        }
        return arrayList;
    }

    static String thumbnailPath(String url) {
        // A null or empty URL gives null. Otherwise the file name is the URL's MD5 under
        // favorite_thumbnail in the data path, so the same URL always maps to the same file.
        return TextUtils.isEmpty(url) ? null : StorageLocator.getDataPath() + "/favorite_thumbnail/" + Md5Utils.getMD5(url);
    }

    static boolean copyFile(String sourcePath, String targetPath) {
        // Empty paths, a missing source file or an I/O error all give false; true means the copy
        // finished.
        if (!TextUtils.isEmpty(sourcePath) && !TextUtils.isEmpty(targetPath)) {
            File file = new File(sourcePath);
            if (file.exists()) {
                File targetFile = new File(targetPath);
                try {
                    FileUtils.copy(file, targetFile);
                    return true;
                } catch (FileNotFoundException e) {
                    new StringBuilder("Copy files failed! FileNotFoundException ").append(e.toString());
                } catch (IOException e) {
                    new StringBuilder("Copy files failed! IOException ").append(e.toString());
                }
            }
        }
        return false;
    }

    static String md5Key(String value) {
        // Null or empty input gives an empty string rather than a hash.
        return !TextUtils.isEmpty(value) ? Md5Utils.getMD5(value) : "";
    }

    /**
     * Null is ignored, and a failing close is reported instead of thrown.
     */
    public static void safeClose(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                ExceptionHandler.processFatalException(e);
            }
        }
    }
}
