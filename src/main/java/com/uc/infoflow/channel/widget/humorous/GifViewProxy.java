/*
 * Bridges the image loader and GifViewManager. It carries the download URL and display options,
 * with ARGB_8888 and both memory and disk caching on. When a download completes, it looks up the
 * cached file and passes it to the download callback. The callback is held weakly, so completions
 * are dropped once the manager is gone. loadGif posts decoding of a URL to the background thread.
 */
package com.uc.infoflow.channel.widget.humorous;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.uc.infoflow.channel.util.InfoFlowImageLoader;
import com.uc.util.base.thread.ThreadManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class GifViewProxy implements InfoFlowImageLoader.InfoFlowImageListener {
	private final WeakReference callbackRef;
	String mUrl;
	DisplayImageOptions displayOptions;
	GifLoadCallback loadCallback;
	public GifViewProxy(GifDownloadCallback callback) {
	    DisplayImageOptions.Builder displayConfigBuilder = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.ARGB_8888);
	    displayConfigBuilder.cacheInMemory(true);
	    displayConfigBuilder.cacheOnDisk(true);
	    displayConfigBuilder.extraForDownloader(new HashMap());
	    this.displayOptions = displayConfigBuilder.build();

		this.callbackRef = new WeakReference(callback);
	}
	public final void onLoadingStarted(String imageUri, View view) {
	}

	public final void onLoadingFailed(String imageUri, View view, FailReason reason) {
	}

	public final void onLoadingComplete(String url, View view, Bitmap loadedImage) {
		if (this.callbackRef.get() != null) {
			InfoFlowImageLoader.getInstance();
			File file = InfoFlowImageLoader.getCachedFile(url);
			((GifDownloadCallback)this.callbackRef.get()).onNotify(url, file); // notify ui file is ready
		} 
	}

	public final void onLoadingCancelled(String imageUri, View view) {
	}

	public final void loadGif(String url) {
		ThreadManager.post(ThreadManager.THREAD_BACKGROUND, new ImageLoadHolder(this, url));
	}
	
	/**
	 * GifViewManager implements this in onNotify. result is the cached file found after a
	 * completed download, or null when the cache lookup finds none.
	 */
	public interface GifDownloadCallback {
		public void onNotify(String url, File result);
	}
	
	/**
	 * GifViewManager implements these: a null drawable sends it back to INIT, and progress of 100
	 * or more resets its progress view.
	 */
	public interface GifLoadCallback {
		public void onLoadComplete(Drawable drawable);
		public void onLoadProgressUpdated(int progress);
	}
}
