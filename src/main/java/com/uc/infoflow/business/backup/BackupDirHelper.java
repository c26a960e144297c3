/*
 * Checks for a backup directory on external storage, named after the app package, and supplies
 * dirTask to create it. dirTask is a DirCreateTask bound to this helper, and it reads mContext
 * only when run. So the context passed to the constructor must be set before the task is executed.
 */
package com.uc.infoflow.business.backup;

import android.content.Context;
import android.os.Environment;

import com.uc.base.system.platform.AppContext;

import java.io.File;

public final class BackupDirHelper {
    static String backupDirName = "/BackUpExampleNews";
    public Runnable dirTask = new DirCreateTask(this);
    public Context mContext;

    public BackupDirHelper(Context context) {
        this.mContext = context;
    }

    public static boolean hasBackupDir() {
        boolean exists = false;
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        // The path is the storage root, then backupDirName, then the package name. A null storage
        // root leaves file null, and the method reports false.
        File file = externalStorageDirectory != null ? new File(externalStorageDirectory, new StringBuilder().append(backupDirName).append(File.separator).append(AppContext.getPackageName()).toString()) : null;
        if (file != null && file.exists() && file.isDirectory()) {
            exists = true;
        }
        return exists;
    }
}
