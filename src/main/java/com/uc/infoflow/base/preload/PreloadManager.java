/*
 * Keeps article pages fetched in advance as files in an "article_preload" folder under the app's
 * cache directory, or under the JVM temp directory when there is no application context. A
 * FileCountDiscCache indexes the folder and bounds how many files it keeps. cacheKey turns an
 * article into its file name. save writes a page to a temp file and renames it into place before
 * registering it with the cache, and openPreloadedStream checks that the file exists and is fresh
 * before opening it. The single instance is made lazily under the class lock, and every method
 * reaches the same folder through cache.dir.
 */
package com.uc.infoflow.base.preload;

import com.uc.application.infoflow.model.bean.ArticleInfo;
import com.uc.base.system.context.AppContext;
import com.uc.infoflow.base.preload.cache.FileCountDiscCache;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.endecode.Md5Utils;
import com.uc.util.base.string.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * The disc cache of article pages fetched ahead of the user (ArticlePreloader fills it on Wi-Fi):
 * the article window answers its first page request from here. A page is kept under
 * md5(articleId + url), md5(articleId + contentUrl) for item type 3; at most MAX_PAGES pages are
 * kept, the least recently used going first, and a page older than MAX_AGE_MILLIS is not served.
 */
public final class PreloadManager {
    static final int MAX_PAGES = 50;
    /**
     * Six hours in milliseconds, 6 × 60 × 60 × 1000 = 21,600,000, kept as a long so it compares
     * directly with differences of currentTimeMillis.
     */
    static final long MAX_AGE_MILLIS = 6L * 60 * 60 * 1000;
    private static PreloadManager sInstance;

    public final FileCountDiscCache cache;

    private PreloadManager() {
        File base = AppContext.getApplicationContext() != null
                ? AppContext.getApplicationContext().getCacheDir() : new File(System.getProperty("java.io.tmpdir", "/tmp"));
        File dir = new File(base, "article_preload");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The folder is created before the cache is built, so later writes under it find it; the
        // cache is given the folder, 1 and MAX_PAGES.
        this.cache = new FileCountDiscCache(dir, 1, MAX_PAGES);
    }

    public static synchronized PreloadManager getInstance() {
        if (sInstance == null) {
            sInstance = new PreloadManager();
        }
        return sInstance;
    }

    /** The key a page is kept under; null when the article has no id or url. */
    public static String cacheKey(String articleId, String url, int itemType, String contentUrl) {
        // Item type 3 keys on contentUrl instead of url, so id "a1" with contentUrl "c" keys on
        // md5("a1c") whatever url holds.
        String pageUrl = itemType == 3 ? contentUrl : url;
        if (StringUtils.isEmpty(articleId) || StringUtils.isEmpty(pageUrl)) {
            return null;
        }
        return Md5Utils.getMD5(articleId + pageUrl);
    }

    /** The preloaded page of the article, or null when there is none (or it is too old). */
    public final InputStream openPreloadedStream(ArticleInfo articleInfo) {
        // Item type 8 is never served from here, even when a file exists under its key.
        if (articleInfo == null || articleInfo.itemType == 8) {
            return null;
        }
        String key = cacheKey(articleInfo.articleId, articleInfo.url, articleInfo.itemType, articleInfo.contentUrl);
        if (key == null) {
            return null;
        }
        File file = new File(this.cache.dir, key);
        if (!file.exists()) {
            return null;
        }
        // Age runs from the file's modification time, which save's write and rename set; a page
        // written 7 hours ago gives 25,200,000 > 21,600,000, so its file is removed through the
        // cache and null is returned.
        if (System.currentTimeMillis() - file.lastModified() > MAX_AGE_MILLIS) {
            this.cache.removeFile(key);
            return null;
        }
        try {
            // Looks the key up in the disc cache before opening the file; the result is unused,
            // and an exception from either step ends in null.
            this.cache.get(key);
            return new FileInputStream(file);
        } catch (Exception e) {
            ExceptionHandler.processSilentException(e);
            return null;
        }
    }

    /** Whether a page is kept under the key. */
    public final boolean contains(String key) {
        return key != null && new File(this.cache.dir, key).exists();
    }

    /** Stores a fetched page under the key (replacing an older copy). */
    public final void save(String key, InputStream body) {
        if (key == null || body == null) {
            return;
        }
        // Writing to key + ".tmp" first keeps a half-written page from ever sitting under the real
        // key, where contains and openPreloadedStream would find it.
        File tmp = new File(this.cache.dir, key + ".tmp");
        File file = new File(this.cache.dir, key);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(tmp);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = body.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            out.close();
            out = null;
            // An older copy is removed through the cache, not deleted directly, before the new
            // file is renamed over its name.
            if (file.exists()) {
                this.cache.removeFile(key);
            }
            // addFile runs only when the rename succeeds; when it fails the page is dropped and
            // the temp file is deleted in finally.
            if (tmp.renameTo(file)) {
                this.cache.addFile(file);
            }
        } catch (Exception e) {
            ExceptionHandler.processSilentException(e);
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                body.close();
            } catch (Exception ignored) {
            }
            // After a successful rename the temp path no longer exists, so this delete only clears
            // what a failed write or rename left behind.
            tmp.delete();
        }
    }
}
