/*
 * Runnable that creates the helper's backup directory on external storage, using the package name
 * from the helper's application context.
 */
package com.uc.infoflow.business.backup;

import android.os.Environment;

import java.io.File;

final class DirCreateTask implements Runnable {
    final BackupDirHelper helper;

    DirCreateTask(BackupDirHelper backupDirHelper) {
        this.helper = backupDirHelper;
    }

    public final void run() {
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        // Builds the same path that hasBackupDir checks, but takes the package name from the
        // context rather than from AppContext.
        String absolutePath = externalStorageDirectory != null ? new StringBuilder().append(externalStorageDirectory.getAbsolutePath()).append(BackupDirHelper.backupDirName).append("/").append(this.helper.mContext.getApplicationContext().getPackageName()).toString() : null;
        // mkdirs also creates any missing parents, and its boolean result is not checked.
        new File(absolutePath).mkdirs();
    }
}
