/*
 * Singleton wrapper over the universal image loader that also owns one lazily started
 * HandlerThread, which WeexImageLoader uses for its decode and dispatch tasks. init stores the
 * context, and the shared display options are built on the first loadImage once a context is set.
 * loadImage displays a url into a view. It uses normal options when WeexManager allows network
 * images, and otherwise a copy of those options carrying the NetworkDenied extra for the
 * downloader. LoadListener adapts loader callbacks to a Weex ImageListener and times each load
 * from start to download or failure.
 */
package com.uc.infoflow.business.weex;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.uc.base.imageloader.ImageLoaderManager;
import com.uc.base.system.NetworkUtil;
import com.uc.infoflow.channel.util.ImageViewAware;
import com.uc.weex.ImageLoaderAdapter;
import com.uc.weex.WeexManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class StarkImageLoader {
  private HandlerThread backgroundThread;
  /**
   * Shared by every loadImage call: RGB_565 with memory and disk caching. It stays null until
   * initDisplayOptions runs with a non-null mContext.
   */
  com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions = null;
  private Handler mHandler;
  private Context mContext = null;
  /**
   * Volatile, so a reader that sees true in the unlocked check of postToBackground also sees the
   * mHandler written before it.
   */
  private volatile boolean threadStarted;

  static final class SingletonHolder {
    /**
     * The holder class creates the single instance on first access. The byte constructor only
     * delegates to the private one.
     */
    static final StarkImageLoader INSTANCE = new StarkImageLoader((byte)0);
  }

  /**
   * Not synchronized, so two first callers may each build options; both results are equivalent,
   * and the last write wins.
   */
  final void initDisplayOptions() {
    if (this.mContext != null && displayOptions == null) {
      com.nostra13.universalimageloader.core.DisplayImageOptions.Builder builder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
      // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888 and has no alpha channel.
      builder.bitmapConfig(Bitmap.Config.RGB_565);
      builder.cacheInMemory(true);
      builder.cacheOnDisk(true);
      displayOptions = builder.build();
    }
  }

  /**
   * Locks this, the same monitor postToBackground uses when it starts the thread.
   */
  public final synchronized void init(Context context) {
    mContext = context;
    ImageLoaderManager.init();
  }

  public final void loadImage(String url, ImageView view, ImageLoaderAdapter.ImageStrategy strategy) {
    ImageAware imageViewAware;
    initDisplayOptions();
    LoadListener loadListener = null;
    // Without a strategy or its listener, loadListener stays null and null is what gets wrapped.
    if (strategy != null && strategy.getImageListener() != null) {
      loadListener = new LoadListener(strategy.getImageListener());
    }
    if (WeexManager.getInstance().loadNetworkImage()) {
      com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, new ImageViewAware(view), displayOptions, com.nostra13.universalimageloader.core.assist.ImageLoadingListenerEx.Downloads.wrap(loadListener));
      return;
    }
    // Copies the shared options, so the network-denied extra never reaches displayOptions itself.
    com.nostra13.universalimageloader.core.DisplayImageOptions.Builder builder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cloneFrom(displayOptions);
    builder.extraForDownloader(com.nostra13.universalimageloader.core.download.NetworkDenied.EXTRA);
    com.nostra13.universalimageloader.core.DisplayImageOptions options = builder.build();
    com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
    if (view.getLayoutParams() == null) {
      imageViewAware = new ImageViewAware(view);
    } else {
      // For width 100 and height 300 the ratio is 3.0 > 2.5, so the channel ImageViewAware is
      // chosen. The width 0 check avoids dividing by zero and picks the library aware.
      int height = view.getHeight();
      int width = view.getWidth();
      // very tall views (height more than 2.5 times the width) use the channel aware
      imageViewAware = (width == 0 || ((float)height) / ((float)width) <= 2.5f)
          ? new com.nostra13.universalimageloader.core.imageaware.ImageViewAware(view) : new ImageViewAware(view);
    }
    imageLoader.displayImage(url, imageViewAware, options, com.nostra13.universalimageloader.core.assist.ImageLoadingListenerEx.Downloads.wrap(loadListener));
  }

  /**
   * Double-checked locking starts the thread exactly once, and threadStarted is set last. Tasks
   * then run one at a time, in post order, on that single looper.
   */
  public final void postToBackground(Runnable runnable) {
    if (!this.threadStarted) {
      synchronized (this) {
        if (!this.threadStarted) {
          this.backgroundThread = new HandlerThread("Stark Image Thread");
          this.backgroundThread.start();
          this.mHandler = new Handler(this.backgroundThread.getLooper());
          this.threadStarted = true;
        }
      }
    }
    Handler handler = this.mHandler;
    handler.post(runnable);
  }

  private StarkImageLoader() {
    displayOptions = null;
    mContext = null;
  }

  StarkImageLoader(byte b) {
    this();
  }

  /**
   * One instance per loadImage call, so mStartTime belongs to that single load. Failures report
   * status codes, and downloads report the file size.
   */
  static final class LoadListener extends BaseImageLoadingListener {
    private ImageLoaderAdapter.ImageListener listener;
    long mStartTime;

    LoadListener(ImageLoaderAdapter.ImageListener listener) {
      this.listener = listener;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
      this.mStartTime = System.currentTimeMillis();
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
      // Status codes: IO error 1, decoding error 2, out of memory 3, unknown 4, any other type 0.
      // Size is always 0 for a failure.
      reportStats(System.currentTimeMillis() - this.mStartTime, 0, (failReason.getType() == FailReason.FailType.IO_ERROR ? 1
          : failReason.getType() == FailReason.FailType.DECODING_ERROR ? 2
              : failReason.getType() == FailReason.FailType.OUT_OF_MEMORY ? 3
                  : failReason.getType() == FailReason.FailType.UNKNOWN ? 4 : 0));
      // The listener is called only for ImageView targets, and instanceof already rejects null.
      if (view != null && (view instanceof ImageView)) {
        this.listener.onImageFinish(imageUri, (ImageView)view, false, null);
      }
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
      if (view != null && (view instanceof ImageView)) {
        this.listener.onImageFinish(imageUri, (ImageView)view, true, null);
      }
    }

    @Override
    public final void onImageDownloaded(String imageUri, File file) {
      // Size is the downloaded file's length, or 0 without a file; status 0 marks a successful
      // download.
      reportStats(System.currentTimeMillis() - this.mStartTime, file != null ? file.length() : 0, 0);
    }

    private static void reportStats(long elapsedTime, long size, int status) {
      Map hashMap = new HashMap();
      hashMap.put("status", Integer.valueOf(status));
      hashMap.put("time", Long.valueOf(elapsedTime));
      hashMap.put("size", Long.valueOf(size));
      hashMap.put("net", NetworkUtil.getAccessPointNameFromCache());
    }
  }
}
