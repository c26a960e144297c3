/*
 * Copies web images from the image loader's disk cache into the public save directory.
 * saveImageAsync reports a start event tagged with statCode and posts an ImageLoadRunnable to the
 * work thread. saveImageSync does the copy itself, and on success onImageSaved posts a
 * SaveImageTask with the new path to the UI thread. buildSavePath names the copy after the URL's
 * last path segment.
 */
package com.uc.infoflow.webcontent.webwindow;

import android.net.Uri;

import com.uc.base.system.StorageLocator;
import com.uc.base.util.file.FileTypeJudge;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.channel.util.InfoFlowImageLoader;
import com.uc.util.base.file.FileUtils;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;

import java.io.File;
import java.io.IOException;

/**
 * 保存网页上的图。
 * 
 */
public final class ImageSaver {
    boolean isSaving = false;

    // 统计用，代表从哪个入口保存图片
    public int statCode;

    private static ImageSaver instance = null;

    private ImageSaver() {
    }

    public static ImageSaver getInstance() {
        if (instance == null) {
            instance = new ImageSaver();
        }
        return instance;
    }

    /**
     * 异步保存图片
     */
    public final void saveImageAsync(String imgUrl) {
        final int currentStatCode = this.statCode;
        // A null or empty URL is ignored: no report is sent and no task is posted.
        if (!StringUtils.isEmpty(imgUrl)) {
            // 统计图片开始保存
            InfoFlowStatReporter.getInstance();
            InfoFlowStatReporter.reportSavePic(0, currentStatCode);
            ThreadManager.post(ThreadManager.THREAD_WORK,
                    new ImageLoadRunnable(this, imgUrl, true));
        }
    }

    /**
     * 同步保存图片。
     * 
     * @param imgUrl 图片的url
     * @return 是否保存成功
     */
    public final boolean saveImageSync(String imgUrl) {
        boolean saved = false;
        InfoFlowImageLoader.getInstance();
        // Only images already in the loader's cache can be saved; a missing or deleted cache file
        // makes the method return false without writing anything.
        final File file = InfoFlowImageLoader.getCachedFile(imgUrl);
        if (file != null && file.exists()) {
            String fileName = buildSavePath(imgUrl, file);
            try {
                // onImageSaved runs only after the copy succeeds; an IOException skips it and the
                // method returns false.
                FileUtils.copy(file, new File(fileName));
                onImageSaved(fileName);
                saved = true;
            } catch (IOException ex) {
                saved = false;
            }
        }
        return saved;
    }

    /**
     * 图片保存完成后的处理
     */
    final void onImageSaved(String fileName) {
        ThreadManager.post(ThreadManager.THREAD_UI,
                new SaveImageTask(this, fileName));
    }

    /**
     * @param imgUrl
     *            图片远程URL，用于给生成的图片文件命名
     * @param srcFile
     *            图片缓存文件，用于判断真实图片格式。null代表不提供，则按照JPEG格式保存
     */
    public static String buildSavePath(String imgUrl, File srcFile) {
        // For example, a URL ending in /img/photo gives the save dir plus photo, which has no
        // known extension and so gets .jpg, or .gif when the cached file's content is GIF.
        Uri uri = Uri.parse(imgUrl);
        String targetPath = StorageLocator.getSaveDir()
                + getFileName(uri.getLastPathSegment());
        // The extension check is case-sensitive, so a name ending in .PNG still gets a suffix
        // appended.
        if ((!targetPath.endsWith(".png")) && (!targetPath.endsWith(".jpg"))
                && (!targetPath.endsWith(".jpeg"))
                && (!targetPath.endsWith(".gif"))
                && (!targetPath.endsWith(".tif"))
                && (!targetPath.endsWith(".bmp"))) {
            boolean bool = false;
            if (srcFile != null) {
                String fileName = srcFile.getPath();
                FileTypeJudge.FileType fileType = FileTypeJudge.getType(fileName);
                if (FileTypeJudge.FileType.GIF.equals(fileType)) {
                    bool = true;
                }
            }
            if (bool) {
                targetPath = targetPath + ".gif";
            } else {
                targetPath = targetPath + ".jpg";
            }
        }
        return targetPath;
    }

    private static String getFileName(String segment) {
        if (segment == null) {
            return null;
        }
        // File.getName keeps only the text after the last separator.
        return new File(segment).getName();
    }
}
