/*
 * Runs when the signed-in account changes: it points the favourite database at the current user id
 * and rewrites its rows with a merge of the previous and current users' favourites. The current
 * uid is empty when AccountManager returns no user, and only then is the latest user's uid looked
 * up as the previous one, so signing out carries that user's favourites over.
 */
package com.uc.infoflow.business.favorite.model;

import android.text.TextUtils;

import com.uc.infoflow.business.account.model.AccountUserInfo;
import com.uc.infoflow.business.account.model.AccountManager;
import com.uc.util.base.string.StringUtils;

import java.util.List;

final class AccountSwitchTask implements Runnable {
    final FavoriteModel owner;

    AccountSwitchTask(FavoriteModel favoriteModel) {
        this.owner = favoriteModel;
    }

    @Override
    public final void run() {
        String uid = "";
        AccountUserInfo account = AccountManager.getInstance().getUser(false);
        if (account != null) {
            uid = account.mUid;
        }
        FavoriteDatabase database = FavoriteModel.contentManager.storage.getDatabase();
        String lastUid = null;
        // When a user is signed in, lastUid stays null, and the previous list is whatever
        // getFavoritesByUid returns for null.
        if (TextUtils.isEmpty(uid)) {
            AccountUserInfo lastAccount = AccountManager.getInstance().getLatestUser();
            if (lastAccount != null) {
                lastUid = lastAccount.mUid;
            }
        }
        database.setUid(uid);
        database.refresh();
        List lastItems = database.getFavoritesByUid(lastUid);
        List currentItems = database.getFavoritesByUid(uid);
        List mergedItems = FavoriteUtils.mergeLists(lastItems, currentItems);
        boolean replaceAll = database.replaceAll(mergedItems);
        int lastCount = lastItems == null ? 0 : lastItems.size();
        int currentCount = currentItems == null ? 0 : currentItems.size();
        int size = mergedItems.size();
        String.format("Account switched. Last db count:%s; Current db count:%s; Merge count:%s; Merge Result:%s", new Object[]{Integer.valueOf(lastCount), Integer.valueOf(currentCount), Integer.valueOf(size), Boolean.valueOf(replaceAll)});
        // A signed-out switch only rewrites the local rows; a cloud sync starts only when a uid is
        // set.
        if (StringUtils.isNotEmpty(uid)) {
            FavoriteModel.runSyncTask();
        }
    }
}
