/*
 * Loads images for Weex views through Universal Image Loader and can decode a cached GIF into an
 * animated drawable. load() requests the image with display options from the StarkImageLoader
 * singleton, blocks network downloads when WeexManager disallows network images, and reports to an
 * ImageLoadListener. loadGif() runs a LoadGifTask that looks the URL up in the loader's disk
 * cache, checks the file header with isGifFile, and decodes the file off the UI thread before
 * handing the drawable to the view.
 */
package com.uc.infoflow.business.weex;

import android.os.Build;
import android.widget.ImageView;

import com.uc.base.imageloader.ImageLoaderManager;
import com.uc.base.system.SystemContextHolder;
import com.uc.external.barcode.common.AsyncTask;
import com.uc.imagecodec.export.IImageCodec;
import com.uc.imagecodec.export.ImageCodecFactory;
import com.uc.imagecodec.export.ImageDrawable;
import com.uc.util.base.io.IoUtils;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;
import com.uc.weex.ImageLoaderAdapter;
import com.uc.weex.WeexManager;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.WeakReference;

public final class GifImageHelper {
    /**
     * Created eagerly; the loader it holds is fetched lazily by getImageLoader.
     */
    private static GifImageHelper instance = new GifImageHelper();
    private com.nostra13.universalimageloader.core.ImageLoader imageLoader;

    /**
     * Background task whose result is an ImageDrawable or null; it holds the target view only
     * weakly, so a view that has been collected is skipped.
     */
    static final class LoadGifTask extends AsyncTask {
        WeakReference viewRef;
        String mUrl;
        GifLoadCallback callback;

        public LoadGifTask(ImageView imageView, String url, GifLoadCallback gifLoadCallback) {
            this.viewRef = new WeakReference(imageView);
            this.mUrl = url;
            this.callback = gifLoadCallback;
        }

        protected final Object doInBackground() {
            IImageCodec imageCodec = ImageCodecFactory.getImageCodecImpl(SystemContextHolder.AppContext.getApplicationContext());
            ImageDrawable imageDrawable = null;
            if (imageCodec != null) {
                // An empty URL, a missing codec, a file absent from the disk cache or a file that
                // fails isGifFile each give a null result.
                File file = StringUtils.isEmpty(this.mUrl) ? null : com.nostra13.universalimageloader.utils.DiskCacheUtils.findInCache(this.mUrl, GifImageHelper.getInstance().getImageLoader().getDiskCache());
                if (file != null && file.exists() && GifImageHelper.isGifFile(file)) {
                    imageDrawable = imageCodec.load(file.getAbsolutePath()).createDrawable(null);
                }
            }
            return imageDrawable;
        }

        protected final void onPostExecute(Object obj) {
            ImageDrawable imageDrawable = (ImageDrawable) obj;
            // A null result clears the view's image.
            if (imageDrawable == null) {
                ImageView imageView = (ImageView) this.viewRef.get();
                if (imageView != null) {
                    imageView.setImageDrawable(imageDrawable);
                }
            } else {
                // Below SDK 16 the drawable step is posted to the UI thread; otherwise it runs at
                // once inside onPostExecute.
                int VERSION_SDK_INT = Build.VERSION.SDK_INT;
                DrawableRunnable drawableRunnable = new DrawableRunnable(this, imageDrawable);
                if (VERSION_SDK_INT < 16) {
                    ThreadManager.post(ThreadManager.THREAD_UI, drawableRunnable);
                } else {
                    drawableRunnable.run();
                }
            }
        }
    }

    public interface GifLoadCallback {
        void onComplete(String str);
    }

    private GifImageHelper() {
    }

    public static GifImageHelper getInstance() {
        return instance;
    }

    private com.nostra13.universalimageloader.core.ImageLoader getImageLoader() {
        // ImageLoaderManager.init() runs here before the first getInstance() call; later calls
        // reuse the stored loader.
        if (this.imageLoader == null) {
            ImageLoaderManager.init();
            this.imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        }
        return this.imageLoader;
    }

    static void loadGif(ImageView imageView, String url, GifLoadCallback callback) {
        new LoadGifTask(imageView, url, callback).execute(new String[0]);
    }

    public static void load(ImageView imageView, String url, ImageLoaderAdapter.ImageQuality imageQuality, ImageLoaderAdapter.ImageStrategy imageStrategy) {
        ImageLoadListener imageLoadingListener = new ImageLoadListener(imageView, url, imageQuality, imageStrategy);
        StarkImageLoader instance = StarkImageLoader.SingletonHolder.INSTANCE;
        instance.initDisplayOptions();
        // A view not yet laid out, with width or height 0, passes a null size, which leaves sizing
        // to the loader.
        com.nostra13.universalimageloader.core.assist.ImageSize targetSize = (imageView.getWidth() > 0 && imageView.getHeight() > 0) ? new com.nostra13.universalimageloader.core.assist.ImageSize(imageView.getWidth(), imageView.getHeight()) : null;
        if (WeexManager.getInstance().loadNetworkImage()) {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(url, targetSize, instance.displayOptions, imageLoadingListener, null);
            return;
        }
        com.nostra13.universalimageloader.core.DisplayImageOptions.Builder builder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cloneFrom(instance.displayOptions);
        // When network images are off, the cloned options carry NetworkDenied.EXTRA for the
        // downloader, and the shared options stay unchanged.
        builder.extraForDownloader(com.nostra13.universalimageloader.core.download.NetworkDenied.EXTRA);
        com.nostra13.universalimageloader.core.DisplayImageOptions options = builder.build();
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(url, targetSize, options, imageLoadingListener, null);
    }

    public static boolean isGifFile(File file) {
        // Returns true only when the codec reports type 1 for the header bytes. A null file, or
        // any exception while opening, reading or classifying, gives false, and the stream is
        // closed in every case.
        boolean isGif = true;
        if (file != null) {
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(file);
                byte[] header = IoUtils.readBytes(fileInputStream, 30, 30);
                if (ImageCodecFactory.getImageCodecImpl(SystemContextHolder.AppContext.getApplicationContext()).getImageType(header) != 1) {
                    isGif = false;
                }
            } catch (Throwable th) {
                return false;
            } finally {
                IoUtils.safeClose(fileInputStream);
            }
            return isGif;
        }
        return false;
    }
}
