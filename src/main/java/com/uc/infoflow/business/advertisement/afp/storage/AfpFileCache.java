/*
 * Stores small text files in an "advertise" directory under the data directory from the ad
 * environment config, plus empty marker files in a subdirectory of it. Without that config or data
 * directory, nothing is stored and reads return empty. readFile and writeFile are synchronized on
 * the class, and getValue and setValue only call them.
 */
package com.uc.infoflow.business.advertisement.afp.storage;

import android.text.TextUtils;

import com.uc.infoflow.business.advertisement.base.controller.IAdConfig;
import com.uc.infoflow.business.advertisement.AdProvider.AdEnvHolder;
import com.uc.util.base.file.FileUtils;
import com.uc.util.base.string.StringUtils;

import java.io.File;
import java.io.IOException;

public final class AfpFileCache {
    /**
     * Returns whether the base directory exists afterward; the directory is made only when create
     * is set.
     */
    private static boolean ensureDirectory(boolean create) {
        String baseDir = getBaseDir();

        if (TextUtils.isEmpty(baseDir)) {
            return false;
        }

        File file = new File(baseDir);
        if (create && !file.exists()) {
            file.mkdirs();
        }
        return file.exists();
    }

    /**
     * Creates the directory first; returns false when it cannot be made or the write fails.
     */
    public static synchronized boolean writeFile(String fileName, String content) {
        return ensureDirectory(true)
            && FileUtils.writeSmallFileTextContent(getFilePath(fileName), content, "UTF-8", true);
    }

    /**
     * Does not create the directory; returns an empty string when it is missing.
     */
    public static synchronized String readFile(String fileName) {
        if (ensureDirectory(false)) {
            return FileUtils.readSmallFileTextContent(getFilePath(fileName), true);
        }
        return "";
    }

    /**
     * A small named value kept as a file of its own in the cache directory.
     */
    public static String getValue(String key) {
        return readFile(key);
    }

    public static boolean setValue(String key, String value) {
        return writeFile(key, value);
    }

    private static String getBaseDir() {
        IAdConfig env = AdEnvHolder.INSTANCE.adConfig;
        if (env != null) {
            String dataDir = env.getDataDir();
            if (!TextUtils.isEmpty(dataDir)) {
                return dataDir + File.separator + "advertise";
            }
        }
        return null;
    }

    /**
     * Null when the name or the base directory is empty.
     */
    private static String getFilePath(String fileName) {
        if (!TextUtils.isEmpty(fileName)) {
            String baseDir = getBaseDir();
            if (!TextUtils.isEmpty(baseDir)) {
                return baseDir + File.separator + fileName;
            }
        }
        return null;
    }

    public static String getSignalDir() {
        String dir = getBaseDir();
        return StringUtils.isNotEmpty(dir) ? dir + File.separator + "sp_singnal" : null;
    }

    /**
     * The key is used as the file name. Returns true when the marker already exists or was just
     * created. Returns false when the directory cannot be made or creation throws an IOException.
     */
    public static boolean createSignal(String key) {
        boolean created = false;
        String dir = getSignalDir();
        if (StringUtils.isNotEmpty(dir)) {
            File file = new File(dir);
            if (!file.exists()) {
                file.mkdirs();
            }
            if (file.exists()) {
                File file2 = new File(dir, key);
                if (file2.exists()) {
                    created = true;
                } else {
                    try {
                        created = file2.createNewFile();
                    } catch (IOException e) {
                        created = false;
                    }
                }
            }
        }
        return created;
    }
}
