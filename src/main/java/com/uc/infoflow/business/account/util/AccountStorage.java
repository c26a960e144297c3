/*
 * Builds the account folder path by adding "account" straight onto the data directory string, with
 * no separator in between.
 */
package com.uc.infoflow.business.account.util;

import com.uc.storage.PathManager;

/**
 * Where the signed-in accounts keep their files: one folder under the app's data directory.
 */
public final class AccountStorage {
    public static String getPath() {
        return PathManager.getDataDirectory() + "account";
    }
}
