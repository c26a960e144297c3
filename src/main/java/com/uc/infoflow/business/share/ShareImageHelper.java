/*
 * Saves a shared image to a local file and reports progress through an ImageListener. saveImage
 * first tries to copy the loader's cached file; failing that it picks a save path and, by web core
 * type, downloads through the universal image loader, reads the cache on a background thread, or
 * for an empty URL saves the default image on a work thread. saveImageWithLoading wraps the
 * listener so a loading dialog covers the work. The instance is created on the first getInstance
 * call and then shared.
 */
package com.uc.infoflow.business.share;

import android.graphics.Bitmap;

import com.uc.base.system.SystemContextHolder;
import com.uc.base.system.SystemUtil;
import com.uc.infoflow.channel.util.InfoFlowImageLoader;
import com.uc.infoflow.channel.widget.base.LoadingDialog;
import com.uc.infoflow.webcontent.webwindow.ImageSaver;
import com.uc.infoflow.webcontent.webwindow.WebViewFactory;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.file.FileUtils;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class ShareImageHelper {

    private static ShareImageHelper instance = null;

    public static ShareImageHelper getInstance() {
        if (instance == null) {
            instance = new ShareImageHelper();
        }
        return instance;
    }

    public interface ImageListener {
        void handleImageFail(String imageUrl);

        void handleImageSuccess(String savedPath);

        void startHandleImage();
    }

    /**
     * Shows a loading dialog at start and dismisses it on success or failure before forwarding
     * each call; with a null inner listener it does nothing, not even show the dialog.
     */
    private final class LoadingImageListener implements ImageListener {
        private LoadingDialog loadingDialog;
        private ImageListener listener;

        public LoadingImageListener(ImageListener imageListener) {
            this.listener = imageListener;
            // Built with the application context, one dialog per saveImageWithLoading call.
            this.loadingDialog = new LoadingDialog(SystemContextHolder.AppContext.getContext());
        }

        @Override
        public final void startHandleImage() {
            if (this.listener != null) {
                this.loadingDialog.show();
                this.listener.startHandleImage();
            }
        }

        @Override
        public final void handleImageSuccess(String savedPath) {
            if (this.listener != null) {
                this.loadingDialog.dismiss();
                this.listener.handleImageSuccess(savedPath);
            }
        }

        @Override
        public final void handleImageFail(String imageUrl) {
            if (this.listener != null) {
                this.loadingDialog.dismiss();
                this.listener.handleImageFail(imageUrl);
            }
        }
    }

    /**
     * An empty URL saves the default image. If a cached copy exists, it is copied to the save path
     * and reported as success without calling startHandleImage.
     */
    public final void saveImage(String imageUrl, ImageListener imageListener) {
        // A null listener skips the whole save, since no result could be reported.
        if (imageListener != null) {
            File cachedFile = null;
            if (StringUtils.isNotEmpty(imageUrl)) {
                InfoFlowImageLoader.getInstance();
                cachedFile = InfoFlowImageLoader.getCachedFile(imageUrl);
                if (cachedFile != null && cachedFile.exists()) {
                    String buildSavePath = ImageSaver.buildSavePath(imageUrl, cachedFile);
                    try {
                        FileUtils.copy(cachedFile, new File(buildSavePath));
                        imageListener.handleImageSuccess(buildSavePath);
                        return;
                    } catch (FileNotFoundException e) {
                        // A failed copy falls through to the download paths below.
                        ExceptionHandler.processSilentException(e);
                    } catch (IOException e2) {
                        ExceptionHandler.processSilentException(e2);
                    }
                }
            }
            // Without a cache entry the default image path is used, as for an empty URL; with a
            // cache file that was missing or failed to copy, the path is built from that file.
            String buildSavePath2 = cachedFile != null ? ImageSaver.buildSavePath(imageUrl, cachedFile) : SystemUtil.getDefaultImagePath();
            switch (WebViewFactory.getCoreType()) {
                case 2:
                    imageListener.startHandleImage();
                    if (StringUtils.isEmpty(imageUrl)) {
                        downloadImageAsync(buildSavePath2, imageListener);
                        return;
                    } else {
                        downloadImage(buildSavePath2, imageUrl, imageListener);
                        return;
                    }
                // Any other core type returns without calling the listener, so no start, success
                // or failure is reported.
                default:
                    return;
                case 1:
                case 3:
                    imageListener.startHandleImage();
                    if (StringUtils.isEmpty(imageUrl)) {
                        downloadImageAsync(buildSavePath2, imageListener);
                        return;
                    }
                    // Cache reading runs off the calling thread; the task gets this helper, the
                    // URL, the save path and the listener.
                    ThreadManager.post(ThreadManager.THREAD_BACKGROUND, new ImageCacheLoadTask(this, imageUrl, buildSavePath2, imageListener));
                    return;
            }
        }
    }

    public final void saveImageWithLoading(String imageUrl, ImageListener imageListener) {
        saveImage(imageUrl, new LoadingImageListener(imageListener));
    }

    private void downloadImageAsync(String imagePath, ImageListener imageListener) {
        if (imageListener != null) {
            // The save task and the success notifier receive the same path, so the notifier
            // reports the path the task was given.
            ThreadManager.post(ThreadManager.THREAD_WORK, null, new SaveImageTask(this, imagePath), new ImageSuccessNotifier(this, imageListener, imagePath), true);
        }
    }

    final void downloadImage(String imagePath, String imageUrl, ImageListener imageListener) {
        if (imageListener != null) {
            com.nostra13.universalimageloader.core.DisplayImageOptions.Builder builder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                    .bitmapConfig(Bitmap.Config.RGB_565);
            builder.cacheOnDisk(true);
            com.nostra13.universalimageloader.core.DisplayImageOptions options = builder.build();
            // The save path, not the URL, is given to the load listener, which passes it to
            // handleImageFail on failure.
            ShareImageLoadListener shareImageLoadListener = new ShareImageLoadListener(this, imageListener, imagePath);
            String url = imageUrl;
            // Only URLs ending exactly in lowercase .gif get the fixed query suffix appended.
            if (url.endsWith(".gif")) {
                url = url + "?gyunoplist=,2,;3,100";
            }
            // Success is reported from the listener's onImageDownloaded, which moves the
            // downloaded file to a save path; its bitmap-complete callback does nothing.
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(url, null, options, com.nostra13.universalimageloader.core.assist.ImageLoadingListenerEx.Downloads.wrap(shareImageLoadListener), null);
        }
    }
}
