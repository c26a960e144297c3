/*
 * Copies the display data of an AccountItem: its platform type, url, name and avatar bitmap. The
 * no-argument constructor leaves every field at 0 or null, and neither constructor sets tag.
 */
package com.uc.infoflow.business.account;

import android.graphics.Bitmap;

import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.business.account.model.AccountItem;

public final class LoginPlatformInfo {
    int platformType;
    Bitmap avatar;
    String mName;
    String mUrl;
    String tag;

    public LoginPlatformInfo() {

    }

    public LoginPlatformInfo(AccountItem accountItem) {
        platformType = accountItem.platformType;
        mUrl = accountItem.mUrl;
        mName = accountItem.mName;
        // A missing avatar is loaded from the theme by uid and written back to the AccountItem, so
        // later wrappers reuse it.
        if (accountItem.avatar == null) {
            accountItem.avatar =  ThemeManager.getInstance().theme.getBitmap(accountItem.uid, 0);
        }
        avatar = accountItem.avatar;
    }
}
