/*
 * Resolves folder paths and creates each folder on demand. Every call rereads the storage state,
 * so shared folders fall back to private storage while shared storage is unmounted. All methods
 * need AppContext to hold an application context, or they throw.
 */
package com.uc.base.system;

import android.content.Context;
import android.os.Environment;

import com.uc.base.system.context.AppContext;

import java.io.File;

/**
 * Where the program keeps its files. Private data lives in the app's data folder; what the user
 * may see (saved pictures, downloads) lives in the app's folder of the shared storage, or in its
 * private files when no shared storage is mounted. Paths ending in "Dir" or "Path" of a folder
 * the caller appends names to end with a separator where noted.
 */
public class StorageLocator {

    private static Context context() {
        return AppContext.getApplicationContext();
    }

    /**
     * A failed mkdirs is ignored, and the path is returned whether or not the folder exists.
     */
    private static String ensure(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /** The app's private data folder, without a separator at the end. */
    public static String getDataPath() {
        return context().getApplicationInfo().dataDir;
    }

    /** The app's private folder for its own state files, without a separator at the end. */
    public static String getStorageDirPath() {
        return ensure(new File(context().getFilesDir(), "storage"));
    }

    /** The app's folder of the shared storage, without a separator at the end. */
    public static String getStoragePath() {
        // getExternalFilesDir can return null even when storage is mounted; then private files are
        // used.
        File external = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? context().getExternalFilesDir(null) : null;
        return ensure(external != null ? external : context().getFilesDir());
    }

    /** The root folder of the app's shared files, ending with a separator. */
    public static String getRootPath() {
        return getStoragePath() + File.separator;
    }

    /** Where pictures the user saves go, ending with a separator. */
    public static String getSaveDir() {
        // Example: with the storage folder at P, this creates P/save and returns "P/save/".
        return ensure(new File(getStoragePath(), "save")) + File.separator;
    }

    public static String getImageSaveDir() {
        // Ends with a separator, like the other subfolders.
        return ensure(new File(getStoragePath(), "images")) + File.separator;
    }

    /** Where downloads go, ending with a separator. */
    public static String getDownloadPath() {
        return ensure(new File(getStoragePath(), "download")) + File.separator;
    }

    /** Where downloaded resources (ad pictures and the like) go, ending with a separator. */
    public static String getResourceDir() {
        return ensure(new File(getStoragePath(), "res")) + File.separator;
    }
}
