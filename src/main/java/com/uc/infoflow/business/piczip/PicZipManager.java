/*
 * Manages one image archive whose URL comes from the "pic_zip_downloadurl" parameter and serves
 * images decoded from its unpacked files. It listens to InfoFlowDownloader for that URL and
 * installs the finished file into a directory under the app data dir. startZipDownload posts
 * StaleZipCleaner to a worker thread, and it wipes that directory unless the recorded URL and the
 * archive file still match. For status 1005 the install runs on a worker thread through
 * ZipInstallTask, and then status reaches other listeners on the UI thread through
 * DownloadStatusNotifier. getBitmap and getDrawable decode the unpacked files and cache them in
 * ResourceCache.
 */
package com.uc.infoflow.business.piczip;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.MelvaLor.Apollo.util.ContextUtils;
import com.uc.base.system.app.AppContext;
import com.uc.base.util.temp.ResTools;
import com.uc.business.us.UcParamService;
import com.uc.framework.resources.DrawableThemeHelper;
import com.uc.framework.resources.ResourceCache;
import com.uc.infoflow.base.download.business.InfoFlowDownloadListener;
import com.uc.infoflow.base.download.business.InfoFlowDownloader;
import com.uc.infoflow.base.download.DownloadTask;
import com.uc.infoflow.base.download.DownloadStatusUtils;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.model.KeyValueStore;
import com.uc.util.BitmapHelper;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.compress.ZipUtil;
import com.uc.util.base.endecode.Md5Utils;
import com.uc.util.base.file.FileUtils;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.zip.GZIPInputStream;

public final class PicZipManager implements InfoFlowDownloadListener {
    public static final String PIC_ZIP_DIR = ("piczip" + File.separator);
    /**
     * Created on first addListener call and filled with WeakReference entries, so registering here
     * does not keep a listener alive. DownloadStatusNotifier reads it on the UI thread.
     */
    List listeners;
    String zipDir = (ContextUtils.getDataDir(AppContext.getApplicationContext()) + PIC_ZIP_DIR);
    /**
     * Read once when the singleton is built. When it is empty, startZipDownload does nothing and
     * getZipFolderName returns null, so every image lookup misses.
     */
    String zipUrl = UcParamService.getInstance().getUcParam("pic_zip_downloadurl");

    // Moves the finished download into the zip directory (gunzipping it when the server sent it compressed) and unpacks it
    static void installDownloadedZip(PicZipManager picZipManager, String url) {
        InfoFlowStatReporter.getInstance();
        InfoFlowStatReporter.reportPicZipDownload(1, null);
        // Returns silently if the downloader has no task for the URL or the downloaded file is
        // gone.
        DownloadTask task = InfoFlowDownloader.getInstance().findTask(url);
        if (task != null) {
            String downloadPath = task.info.filePath + task.info.fileName;
            File file = new File(downloadPath);
            if (file.exists()) {
                HashMap headers = task.headers;
                String encoding = "";
                if (headers != null) {
                    encoding = (String) headers.get("Content-Encoding");
                }
                // The archive is named by the MD5 of the URL, the same name StaleZipCleaner builds
                // through hashUrl to decide whether the install is current.
                String zipPath = picZipManager.zipDir + Md5Utils.getMD5(url);
                File file2 = new File(zipPath);
                if (!file2.exists()) {
                    FileUtils.createNewFile(zipPath);
                }
                // A null header map or a missing header leaves encoding null or empty, so the
                // download is renamed rather than gunzipped.
                if (encoding != null && encoding.equalsIgnoreCase("gzip")) {
                    InputStream inputStream = null;
                    FileOutputStream fileOutputStream = null;
                    boolean copyFailed = false;
                    try {
                        inputStream = new GZIPInputStream(new FileInputStream(file));
                        fileOutputStream = new FileOutputStream(file2);
                        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
                        // Copies in 5120-byte chunks. The fd.sync call forces the bytes to disk
                        // before the unzip below reads the file back.
                        byte[] buffer = new byte[5120];
                        while (true) {
                            int read = inputStream.read(buffer);
                            if (read == -1) {
                                break;
                            }
                            bufferedOutputStream.write(buffer, 0, read);
                        }
                        bufferedOutputStream.flush();
                        FileDescriptor fd = fileOutputStream.getFD();
                        if (fd != null) {
                            fd.sync();
                        }
                        inputStream.close();
                        fileOutputStream.close();
                    } catch (IOException e) {
                        ExceptionHandler.processSilentException(e);
                        copyFailed = true;
                    } finally {
                        try {
                            if (fileOutputStream != null) {
                                fileOutputStream.close();
                            }
                            if (inputStream != null) {
                                inputStream.close();
                            }
                        } catch (IOException e) {
                            ExceptionHandler.processSilentException(e);
                            // A failed close still goes on to unpacking
                            copyFailed = false;
                        }
                    }
                    // On a copy failure the URL is never recorded, so the next StaleZipCleaner run
                    // sees a mismatch and wipes the directory.
                    if (copyFailed) {
                        file.delete();
                        return;
                    }
                } else {
                    file.renameTo(file2);
                }
                file.delete();
                try {
                    // Unpacks into zipDir itself, beside the hashed archive. getDrawable and
                    // getBitmap later read from zipDir plus the file-name stem of the URL.
                    ZipUtil.unZipFolder(file2.getAbsolutePath(), picZipManager.zipDir);
                    // The URL is stored only after unpacking returns, and StaleZipCleaner relies
                    // on this to treat the directory as current. A throw from the unzip skips both
                    // the store and the stage 2 report.
                    KeyValueStore.setStringValue("A3419CE67E10F28D16E863CBD93D0D89", url);
                    InfoFlowStatReporter.getInstance();
                    InfoFlowStatReporter.reportPicZipDownload(2, null);
                }
                catch (Throwable th) {
                }
            }
        }
    }

    /**
     * Holder idiom: the instance is built on first call, and its constructor registers it with
     * InfoFlowDownloader.
     */
    public static PicZipManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public PicZipManager() {
        InfoFlowDownloader.getInstance().addListener(this);
    }

    /**
     * Null listeners are ignored. A listener equal to a live referent already in the list is not
     * added twice.
     */
    public final void addListener(InfoFlowDownloadListener infoFlowDownloadListener) {
        if (infoFlowDownloadListener != null) {
            if (this.listeners == null) {
                this.listeners = new ArrayList();
            }
            for (Object item : this.listeners) {
                WeakReference weakReference = (WeakReference) item;
                if (weakReference != null && infoFlowDownloadListener != null && infoFlowDownloadListener.equals(weakReference.get())) {
                    return;
                }
            }
            this.listeners.add(new WeakReference(infoFlowDownloadListener));
        }
    }

    final void postStatusUpdate(String url, int status, float progress) {
        ThreadManager.post(ThreadManager.THREAD_UI, new DownloadStatusNotifier(this, url, status, progress));
    }

    @Override
    public final void onUpdateDownloadStatus(String url, int status, float progress) {
        // Downloads of any other URL are ignored. Status 1005 installs on a worker thread and
        // notifies afterwards. Status 1006 notifies at once and reports stage 4. No other status
        // reaches the listeners.
        if (StringUtils.equals(url, this.zipUrl)) {
            switch (status) {
                case 1005:
                    ThreadManager.post(ThreadManager.THREAD_WORK, new ZipInstallTask(this, url, status, progress));
                    return;
                case 1006:
                    postStatusUpdate(url, status, progress);
                    InfoFlowStatReporter.getInstance();
                    InfoFlowStatReporter.reportPicZipDownload(4, null);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Only posts the stale-archive check. Any request to InfoFlowDownloader happens inside
     * StaleZipCleaner.
     */
    public final void startZipDownload() {
        if (!StringUtils.isEmpty(this.zipUrl)) {
            ThreadManager.post(ThreadManager.THREAD_WORK, new StaleZipCleaner(this));
        }
    }

    /**
     * Returns null when the folder name is null or empty or decoding fails. A ResourceCache entry
     * under the same path that holds a Bitmap (from getBitmap) does not count, so the file is
     * decoded again and the entry is replaced. The theme is applied only on this decode path, so a
     * cached drawable is returned as it was stored.
     */
    public final Drawable getDrawable(String fileName) {
        String zipFolderName = getZipFolderName();
        if (StringUtils.isEmpty(zipFolderName)) {
            return null;
        }
        String path = this.zipDir + zipFolderName + File.separator + fileName;
        Object cached = ResourceCache.getObject(path);
        if (cached != null && ((ResourceCache.Entry) cached).value instanceof Drawable) {
            return (Drawable) ((ResourceCache.Entry) cached).value;
        }
        Rect rect = new Rect();
        Bitmap bitmap = BitmapHelper.decodeBitmap(AppContext.getResources(), 0, path, rect, 0.0f, 0.0f, true, false);
        if (bitmap == null) {
            return null;
        }
        Drawable drawable2 = BitmapHelper.createDrawable(AppContext.getResources(), bitmap, rect, path);
        // The cache cost is estimated at 4 bytes per pixel, so a 100x50 drawable is charged 20000.
        ResourceCache.put(path, drawable2, ((long) drawable2.getIntrinsicWidth()) * drawable2.getIntrinsicHeight() * 4L);
        if (ResTools.getCurrentTheme().themeType == 1) {
            DrawableThemeHelper.applyTheme(drawable2, 2);
        } else {
            DrawableThemeHelper.applyTheme(drawable2, 1);
        }
        return drawable2;
    }

    /**
     * Unlike getDrawable, this reports stage 6 when decoding succeeds and stage 5 when it fails. A
     * cache hit returns without reporting.
     */
    public final Bitmap getBitmap(String fileName) {
        String zipFolderName = getZipFolderName();
        if (StringUtils.isEmpty(zipFolderName)) {
            return null;
        }
        String path = this.zipDir + zipFolderName + File.separator + fileName;
        Object cached = ResourceCache.getObject(path);
        if (cached != null && ((ResourceCache.Entry) cached).value instanceof Bitmap) {
            return (Bitmap) ((ResourceCache.Entry) cached).value;
        }
        Bitmap bitmap = BitmapHelper.decodeBitmap(AppContext.getResources(), 320, path, new Rect(), 0.0f, 0.0f, true, false);
        if (bitmap != null) {
            ResourceCache.put(path, bitmap, ((long) bitmap.getWidth()) * bitmap.getHeight() * 4L);
            InfoFlowStatReporter.getInstance();
            InfoFlowStatReporter.reportPicZipDownload(6, fileName);
        } else {
            InfoFlowStatReporter.getInstance();
            InfoFlowStatReporter.reportPicZipDownload(5, fileName);
        }
        return bitmap;
    }

    public final Drawable getDrawableOrFallback(String fileName, String fallbackColorName) {
        Drawable drawable = getDrawable(fileName);
        if (drawable != null) {
            InfoFlowStatReporter.getInstance();
            InfoFlowStatReporter.reportPicZipDownload(6, fileName);
            return drawable;
        }
        // With no task for the URL, or a task whose converted state is 1004, 1005, 1006 or 1008, a
        // new check and download is started and stage 3 is reported. A task in any other state is
        // left alone.
        DownloadTask task = InfoFlowDownloader.getInstance().findTask(this.zipUrl);
        boolean shouldDownload = true;
        if (task != null) {
            int statusCode = DownloadStatusUtils.convertState(task.info.taskState);
            shouldDownload = statusCode == 1005 || statusCode == 1006 || statusCode == 1008 || statusCode == 1004;
        }
        if (shouldDownload) {
            startZipDownload();
            InfoFlowStatReporter.getInstance();
            InfoFlowStatReporter.reportPicZipDownload(3, null);
        }
        InfoFlowStatReporter.getInstance();
        InfoFlowStatReporter.reportPicZipDownload(5, fileName);
        // On a miss it always returns a ColorDrawable of the named colour, never null.
        return new ColorDrawable(ResTools.getColor(fallbackColorName));
    }

    /**
     * Returns null when zipUrl is empty and "" when the URL has no last path segment or the
     * segment starts with a dot. Otherwise it returns the text before the first dot, so a last
     * segment "icons.v2.zip" gives "icons".
     */
    private String getZipFolderName() {
        if (StringUtils.isEmpty(this.zipUrl)) {
            return null;
        }
        String lastPathSegment = Uri.parse(this.zipUrl).getLastPathSegment();
        if (StringUtils.isEmpty(lastPathSegment)) {
            return "";
        }
        String[] split = lastPathSegment.split("\\.");
        return (split.length > 0 && !TextUtils.isEmpty(split[0])) ? split[0] : "";
    }

    /**
     * StaleZipCleaner uses this, and installDownloadedZip calls Md5Utils directly, so both produce
     * the same archive file name.
     */
    static String hashUrl(String url) {
        return Md5Utils.getMD5(url);
    }

    /**
     * Plain concatenation with nothing inserted between the parts, so any needed separator must
     * already be in the domain or in path.
     */
    public static String buildPicUrl(String path) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(UcParamService.getInstance().getUcParam("net_pic_domain")).append(path);
        return stringBuilder.toString();
    }

    private static final class SingletonHolder {
        private static PicZipManager INSTANCE = new PicZipManager();
    }
}
