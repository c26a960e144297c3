/*
 * Keeps offline copies of web content in three file-count disc caches under the app data path:
 * page bodies (type 1001), wemedia ajax responses (1002) and the ajax responses' headers (1003).
 * download fetches a URL and saveBytes encodes the bytes with the M8 handler and writes them into
 * the cache picked by type; loadBytes decodes them back, and getContentStream and getCachedHeaders
 * look entries up by the MD5 of a URL. All three caches report to one CacheEntryObserver, which
 * relays to the weakly held observers in observers. The loader is a lazily created singleton with
 * no locking.
 */
package com.uc.infoflow.business.offline.model;

import com.uc.application.infoflow.model.bean.channel.items.AlbumChannelItem;
import com.uc.base.system.StorageLocator;
import com.uc.base.util.assistant.UcParamUtil;
import com.uc.business.us.UcParamService;
import com.uc.infoflow.base.preload.cache.FileCountDiscCache;
import com.uc.infoflow.webcontent.webwindow.UserAgentHelper;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.endecode.M8EncryptionHandler;
import com.uc.util.base.endecode.Md5Utils;
import com.uc.util.base.file.FileUtils;
import com.uc.util.base.io.IoUtils;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class WebContentOfflineLoader
{
    /**
     * Observers receive the cache's type code as type: 1001 page, 1002 ajax, 1003 headers.
     */
    public static interface IOfflineFileObserver
    {
        public void added(File file, int type);

        public void removed(File file, int type);
    }

    private static WebContentOfflineLoader instance;

    /**
     * Reloaded from the wemedia_ajax_url parameter by getAjaxUrl and ResourceDownloadTask before
     * each use; every {$} in it is replaced by the wm_aid.
     */
    String ajaxUrlTemplate;
    public final FileCountDiscCache ajaxCache;

    /**
     * Field initialisers run before the constructor body, so this is set before the caches receive
     * it; download also calls it directly for files already cached.
     */
    private FileCountDiscCache.IFileObserver entryObserver = new CacheEntryObserver(this);
    final FileCountDiscCache headerCache;
    /**
     * Must hold only WeakReference objects wrapping IOfflineFileObserver, or nulls:
     * CacheEntryObserver casts every element that way, so anything else throws ClassCastException
     * during a notification.
     */
    public ArrayList observers;
    final FileCountDiscCache resourceCache;

    private WebContentOfflineLoader() {
        // Each cache's type code is the one getCacheDir, saveBytes and loadBytes switch on.
        this.resourceCache = new FileCountDiscCache(new File(StorageLocator.getDataPath() + "/offline"), 1001, 100);
        this.resourceCache.observer = this.entryObserver;
        this.headerCache = new FileCountDiscCache(new File(StorageLocator.getDataPath() + "/offline_header"), 1003, 200);
        this.headerCache.observer = this.entryObserver;
        this.ajaxCache = new FileCountDiscCache(new File(StorageLocator.getDataPath() + "/offline_ajax"), 1002, 100);
        this.ajaxCache.observer = this.entryObserver;
        this.observers = new ArrayList();
    }

    public static WebContentOfflineLoader getInstance() {
        if (instance == null) {
            instance = new WebContentOfflineLoader();
        }
        return instance;
    }

    /**
     * MD5 of the item's url, the same key getContentStream derives from that URL; a null item
     * gives null.
     */
    public static String getItemKey(AlbumChannelItem item) {
        String key = null;
        if (item == null) {
        }
        else {
            key = Md5Utils.getMD5(item.url);
        }
        return key;
    }

    /**
     * Null for a null or non-wemedia item or one without a wm_aid; otherwise the template with
     * every {$} replaced by the aid. Reloads the template field each time.
     */
    public final String getAjaxUrl(AlbumChannelItem item) {
        String url = null;
        if ((item != null) && (item.isWeMedia)) {
            this.ajaxUrlTemplate = UcParamService.getInstance().getUcParam("wemedia_ajax_url");
            String aid = parseWmAid(item);
            if (StringUtils.isNotEmpty(aid)) {
                url = this.ajaxUrlTemplate.replace("{$}", aid);
            }
        }
        return url;
    }

    /**
     * Ajax items are the wemedia items whose url carries a wm_aid: their content comes from an
     * extra ajax request (see getAjaxUrl) that is cached along with the page.
     */
    public static boolean isAjaxItem(AlbumChannelItem item) {
        return item != null && item.isWeMedia && StringUtils.isNotEmpty(parseWmAid(item));
    }

    /**
     * Empties the page, header and ajax caches; their directories stay.
     */
    public final void clearAll() {
        this.resourceCache.clear();
        this.headerCache.clear();
        this.ajaxCache.clear();
    }

    /**
     * The item must be non-null. Everything after the first #! is split on !! and each piece on =;
     * for a url ending in #!k=1!!wm_aid=42 the pieces are k=1 and wm_aid=42, and 42 is returned.
     * The name matches case-insensitively and the first match wins; a piece such as wm_aid= or
     * a=b=c does not split into exactly two parts and is skipped.
     */
    static String parseWmAid(AlbumChannelItem item) {
        String aid = null;
        String url = item.url;
        if (!StringUtils.isEmpty(url)) {
            int idx = url.indexOf("#!");
            if (idx != -1) {
                String[] params = url.substring(idx + "#!".length()).split("!!");
                if (params != null) {
                    for (String s1 : params) {
                        String[] keyValue = s1.split("=");
                        if ((keyValue != null) && (keyValue.length == 2) && ("wm_aid".equalsIgnoreCase(keyValue[0]))) {
                            return keyValue[1];
                        }
                    }
                }
            }
        }
        return aid;
    }

    /**
     * Searches the page and ajax caches in that order (bizType -1) and wraps the first hit in a
     * stream. An empty URL, a miss or empty content gives null.
     */
    public final InputStream getContentStream(String url) {
        InputStream bais = null;
        if (StringUtils.isNotEmpty(url)) {
            String key = Md5Utils.getMD5(url);
            byte[] bytes = loadBytes(key, -1);
            if ((bytes != null) && (bytes.length > 0)) {
                try {
                    bais = new ByteArrayInputStream(bytes);
                } catch (Exception ex) {
                    ExceptionHandler.processFatalException(ex);
                }
            }
        }
        return bais;
    }

    /**
     * Loads the header entry stored under the MD5 of url, turns the decoded bytes into a String
     * with the platform charset as saveHeaders encoded them, and copies each JSON key with its
     * string value into a new map. An empty URL or a missing entry gives null, as does JSON that
     * fails to parse.
     */
    public final HashMap getCachedHeaders(String url) {
        HashMap map = null;
        if (StringUtils.isNotEmpty(url)) {
            String key = Md5Utils.getMD5(url);
            try {
                byte[] bytes = loadBytes(key, 1003);
                if (bytes == null) {
                }
                else {
                    JSONObject jsonObj = new JSONObject(new String(bytes));
                    map = new HashMap();
                    Iterator i = jsonObj.keys();
                    while (i.hasNext()) {
                        String header = (String)i.next();
                        map.put(header, jsonObj.getString(header));
                    }
                }
            } catch (JSONException e) {
                map = null;
            }
        }
        return map;
    }

    /**
     * Posts OfflineLoaderReleaseTask to the work thread and returns at once.
     */
    public final void scheduleInit() {
        ThreadManager.post(ThreadManager.THREAD_WORK, new OfflineLoaderReleaseTask(this));
    }

    /**
     * Any other type, including the -1 that loadBytes accepts, gives null.
     */
    public final File getCacheDir(int bizType) {
        File f = null;
        switch (bizType) {
            case 1001:
                f = this.resourceCache.dir;
                break;
            case 1002:
                f = this.ajaxCache.dir;
                break;
            case 1003:
                f = this.headerCache.dir;
                break;
            default:
                f = null;
                break;
        }
        return f;
    }

    /**
     * Counts only the page cache; ajax and header files are not included.
     */
    public final int getCacheSize() {
        return this.resourceCache.fileCount.intValue();
    }

    /**
     * Fetches url and stores the body under key unless the cache already holds an existing file
     * for it, which is told as added again. Only 1001 and 1002 select a cache. For any other type the fetch always runs, but
     * saveBytes stores nothing. Only ajax fetches also keep their response headers.
     */
    final void download(String key, int bizType, String url) {
        FileCountDiscCache cache = null;
        boolean needSaveHeader = false;

        switch (bizType) {
            case 1001:
                cache = this.resourceCache;
                needSaveHeader = false;
                break;
            case 1002:
                cache = this.ajaxCache;
                needSaveHeader = true;
                break;
            default:
                cache = null;
                needSaveHeader = false;
                break;
        }

        File fileInCache = (cache == null) ? null : cache.get(key);
        if ((fileInCache == null) || (!fileInCache.exists())) {
            InputStream is = null;
            URLConnection conn = null;

            try {
                // The URL passes through UcParamUtil before it is opened, and the request carries
                // the browser's user agent string.
                URL urlObj = new URL(UcParamUtil.generateUcParamFromUrl(url));
                conn = urlObj.openConnection();
                conn.addRequestProperty("User-Agent", UserAgentHelper.getUserAgentString());
                is = conn.getInputStream();
                // The whole body is read into memory; any failure here is reported and swallowed,
                // so nothing is stored and the caller sees no error.
                byte[] bytes = IoUtils.readFullBytes(is);
                saveBytes(key, bizType, bytes);
            } catch (Exception ex) {
                ExceptionHandler.processFatalException(ex);
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {}
                }
            }

            // Runs even when the body step failed; conn is null when the URL could not be built,
            // and then saveHeaders does nothing. Headers go under the same key as the body, so
            // getCachedHeaders on the ajax URL finds them.
            if (needSaveHeader) {
                saveHeaders(conn, key);
            }
        } else {
            // Stored by an earlier download: its rows, written anew for this one, hear it is stored.
            this.entryObserver.entryAdded(fileInCache, bizType, null);
        }
    }

    /**
     * The loop bound is the size of getHeaderFields, the number of distinct names, and a later
     * value under an already seen name replaces the earlier one in the JSON object.
     */
    private void saveHeaders(URLConnection conn, String key) {
        if ((conn != null) && (conn.getHeaderFields() != null)) {
            int size = conn.getHeaderFields().size();
            if (size > 0) {
                JSONObject js = new JSONObject();
                int i = 0;
                try {
                    while (i < size) {
                        String headerKey = conn.getHeaderFieldKey(i);
                        // the status line has no key
                        if (headerKey != null) {
                            js.put(headerKey, conn.getHeaderField(i));
                        }
                        i++;
                    }
                    // Any exception in the loop or here drops every header for this key without
                    // notice.
                    saveBytes(key, 1003, js.toString().getBytes());
                } catch (Exception e) {}
            }
        }
    }

    /**
     * Null or empty bytes store nothing. The bytes are M8-encoded with the local key, so the files
     * read back correctly only through loadBytes. The file is named by key directly in its type's
     * directory, replacing any earlier file of that name, and then passed to that cache's addFile;
     * types other than 1001, 1002 and 1003 are ignored.
     */
    private void saveBytes(String key, int bizType, byte[] bytes) {
        if ((bytes != null) && (bytes.length > 0)) {
            byte[] newContent = M8EncryptionHandler.m8Encode(bytes, M8EncryptionHandler.LOCAL_M8_KEY);
            File file = null;
            switch (bizType) {
                case 1001:
                    file = new File(getCacheDir(1001), key);
                    FileUtils.writeBytes(file, newContent, 0, newContent.length);
                    this.resourceCache.addFile(file);
                    break;
                case 1002:
                    file = new File(getCacheDir(1002), key);
                    FileUtils.writeBytes(file, newContent, 0, newContent.length);
                    this.ajaxCache.addFile(file);
                    break;
                case 1003:
                    file = new File(getCacheDir(1003), key);
                    FileUtils.writeBytes(file, newContent, 0, newContent.length);
                    this.headerCache.addFile(file);
                    break;
            }
        }
    }

    /**
     * With -1, a key present in both page and ajax caches returns the page copy first; the headers
     * kept under the same key are not content. Returns null when no existing file is found.
     */
    private byte[] loadBytes(String key, int bizType) {
        byte[] validBytes = null;
        File cacheFile = null;

        switch (bizType) {
            case -1:
                cacheFile = this.resourceCache.get(key);
                // Falls through to the ajax cache only when the page cache returns null; a page
                // entry whose file is gone from disc is not looked for in the ajax cache.
                if (cacheFile == null) {
                    cacheFile = this.ajaxCache.get(key);
                }
                break;
            case 1001:
                cacheFile = this.resourceCache.get(key);
                break;
            case 1002:
                cacheFile = this.ajaxCache.get(key);
                break;
            case 1003:
                cacheFile = this.headerCache.get(key);
                break;
        }

        // A file the cache still returns but that no longer exists on disc counts as a miss.
        if ((cacheFile != null) && (cacheFile.exists())) {
            byte[] actualBytes = FileUtils.readBytes(cacheFile);
            validBytes = M8EncryptionHandler.m8Decode(actualBytes, M8EncryptionHandler.LOCAL_M8_KEY);
        }
        return validBytes;
    }
}
