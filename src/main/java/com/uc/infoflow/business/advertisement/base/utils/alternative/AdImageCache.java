/*
 * Static cache of downloaded ad images, with a daily download quota and in-progress marker files.
 * loadImage posts an ImageDownloadTask, which starts a load through the shared ImageLoaderWrapper
 * and records the url's ad key in pendingKeys. ImageLoadListener then creates a per-url .advdl
 * marker when loading starts, and on completion deletes it and adds the file size to a byte
 * counter in AdPreferences. hasImageFile treats an image as usable only when the loader has a
 * cached file and no marker exists, and getBitmap and getBytes read only such files.
 */
package com.uc.infoflow.business.advertisement.base.utils.alternative;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.uc.base.imageloader.ImageLoaderWrapper;
import com.uc.infoflow.business.advertisement.base.utils.AdPreferences;
import com.uc.infoflow.business.advertisement.base.utils.alternative.asserts.AdAssertHelper;
import com.uc.infoflow.business.advertisement.AdProvider.AdEnvHolder;
import com.uc.util.BitmapHelper;
import com.uc.util.base.endecode.Md5Utils;
import com.uc.util.base.file.FileUtils;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;

public final class AdImageCache {
    static ImageLoaderWrapper loader;
    static ImageLoaderWrapper.IListener loadListener;
    /**
     * Maps an image url to the ad key of its download, so the listener can name the key in its
     * events; an entry is removed when its load completes or fails.
     */
    static HashMap pendingKeys;

    public static final void init() {
    }

    static {
        // Runs once when the class is loaded; init has an empty body, so calling it only forces
        // this block to run.
        if (loader == null) {
            loader = new ImageLoaderWrapper();
            loadListener = new ImageLoadListener();
        }
        if (pendingKeys == null) {
            pendingKeys = new HashMap();
        }
        pendingKeys.clear();
    }

    /**
     * Returns true only when the counter for the current day exceeds 5,000,000 bytes. On a new day
     * the counter is zeroed and false is returned, but the last-download time is not changed, so
     * the day counts as new until a download completes.
     */
    public static boolean isOverQuota() {
        if (isNewDay()) {
            AdPreferences.InstanceHolder.instance.setLongValue("90B341B40A8BC33B1819AC536246A2C2", 0);
        } else if (AdPreferences.InstanceHolder.instance.getLongValue("90B341B40A8BC33B1819AC536246A2C2", 0) > 5000000) {
            return true;
        }
        return false;
    }

    /**
     * Sets a calendar to local midnight today and compares it with the stored last-download time.
     * A download stored at 23:00 yesterday is earlier than today's 00:00, so this returns true;
     * one stored at 08:00 today gives false. With nothing stored, the default 0 makes it true.
     */
    static boolean isNewDay() {
        Calendar instance = Calendar.getInstance();
        instance.set(Calendar.HOUR_OF_DAY, 0);
        // Fields 12, 13 and 14 are Calendar.MINUTE, SECOND and MILLISECOND.
        instance.set(12, 0);
        instance.set(13, 0);
        instance.set(14, 0);
        return instance.getTime().getTime() > AdPreferences.InstanceHolder.instance.getLongValue("48F585B937DDF2EE4D338CD81884F717", 0);
    }

    /**
     * Deletes each entry in the advertise directory that has not been modified for 259,200,000 ms,
     * which is three days. It does nothing if no resource directory is configured or the directory
     * cannot be listed.
     */
    public static void deleteExpiredFiles() {
        File[] fileArr = null;
        String cacheDir = getCacheDir();
        if (!TextUtils.isEmpty(cacheDir)) {
            fileArr = new File(cacheDir).listFiles();
        }
        if (fileArr != null) {
            for (File file : fileArr) {
                if (System.currentTimeMillis() - file.lastModified() >= 259200000) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Sets the modified time of the url's cached file to now, but only when that file exists and
     * is not empty.
     */
    public static void touch(String url) {
        File file = loader.getCachedFile(url);
        if (file != null && StringUtils.isNotEmpty(file.getAbsolutePath()) && file.exists() && file.length() > 0) {
            file.setLastModified(System.currentTimeMillis());
        }
    }

    public static void loadImage(String key, String url, boolean wifiOnly) {
        // The download task runs on the UI thread; wifiOnly is checked against the network state
        // at the time the task runs.
        ThreadManager.post(ThreadManager.THREAD_UI, new ImageDownloadTask(key, url, wifiOnly));
    }

    /**
     * Must be called on the UI thread. True means the loader has no cached file for the url,
     * whether the download failed or never ran.
     */
    public static boolean isImageDownloadError(String url) {
        AdAssertHelper.mustInUiThread("ImageUtil isImageDownloadError not in UI Thread!");
        File file = loader.getCachedFile(url);
        if (file == null || !file.exists()) {
            return true;
        }
        return false;
    }

    public static void reset() {
    }

    /**
     * False for an empty url, when the loader has no cached file, or while the url's .advdl marker
     * exists; the listener creates that marker when loading starts and removes it on completion.
     */
    public static boolean hasImageFile(String url) {
        if (StringUtils.isEmpty(url)) {
            return false;
        }
        File imageFile = loader.getCachedFile(url);
        File file = new File(getCachePath(url));
        if (imageFile == null || !imageFile.exists() || file.exists()) {
            return false;
        }
        return true;
    }

    /**
     * Returns the resource directory plus advertise, or null when AdEnvHolder has no config or the
     * config's resource directory is empty.
     */
    private static String getCacheDir() {
        String dir = null;
        if (!(AdEnvHolder.INSTANCE.adConfig == null || !StringUtils.isNotEmpty(AdEnvHolder.INSTANCE.adConfig.getResDir()))) {
            dir = AdEnvHolder.INSTANCE.adConfig.getResDir() + File.separator + "advertise";
        }
        return dir;
    }

    /**
     * Decodes the file with the app Resources from AdEnvHolder; returns null unless hasImageFile
     * passes.
     */
    public static Bitmap getBitmap(String url) {
        Bitmap bitmap = null;
        if (hasImageFile(url)) {
            File file = loader.getCachedFile(url);
            if (file != null) {
                String absolutePath = file.getAbsolutePath();
                if (StringUtils.isNotEmpty(absolutePath)) {
                    bitmap = BitmapHelper.decodeFile(AdEnvHolder.INSTANCE.mContext.getResources(), absolutePath);
                }
            }
        }
        return bitmap;
    }

    /**
     * Reads the raw file bytes under the same rule as getBitmap.
     */
    public static byte[] getBytes(String url) {
        byte[] bArr = null;
        if (hasImageFile(url)) {
            File file = loader.getCachedFile(url);
            if (file != null) {
                String absolutePath = file.getAbsolutePath();
                if (StringUtils.isNotEmpty(absolutePath)) {
                    bArr = FileUtils.readBytes(absolutePath);
                }
            }
        }
        return bArr;
    }

    static String getCachePath(String url) {
        // Marker path built from the cache directory, the MD5 of the url and an .advdl extension,
        // so each url has exactly one marker.
        return getCacheDir() + File.separator + Md5Utils.getMD5(url) + ".advdl";
    }
}
