/*
 * Facade over Universal Image Loader that initialises the global loader on first use, shows images
 * in views, loads bitmaps for callbacks and finds disk-cached files. display first scans the
 * memory cache for an entry whose key is the url plus a _WIDTHxHEIGHT suffix and shows it at once;
 * otherwise it starts an asynchronous load with one shared WrapperLoadingListener. Display options
 * come from the IConfig: the deny-network option when a stored boolean flag is on and the device
 * is not on Wi-Fi, the normal option otherwise. Each option is built once and then cached.
 */
package com.uc.base.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListenerEx;
import com.uc.base.system.NetworkUtil;
import com.uc.model.KeyValueStore;
import com.uc.util.base.string.StringUtils;

import java.io.File;

/**
 * 图片加载器
 */

public final class ImageLoaderWrapper {

	/**
	 * 用于包含各种图片加载过程的参数配置
	 */
	final IConfig config; 

	public ImageLoaderWrapper() {
		this(new DefaultImageConfig());
	}

	/**
	 * config is only used when an option is first built, so a null config fails at the first
	 * display or load, not here.
	 */
	public ImageLoaderWrapper(IConfig config) {
		this.config = config;
	}

	/**
	 * 显示图片, 先从内存缓存中取
	 * 
	 * @return 本身对象，便于链式调用
	 */
	public ImageLoaderWrapper display(String url, ImageView view) {
		if (view != null) {
			Bitmap bmp = null;
			MemoryCache memCache = getImageLoader().getMemoryCache();
			if (!StringUtils.isEmpty(url)) {
				// 内存缓存的key，是取url，有后缀的
				for (String k : memCache.keys()) {
					if (k.startsWith(url) && k.substring(url.length()).matches("_\\d+x\\d+")) {
						bmp = memCache.get(k);
						break;
					}
				}
			}
			// A recycled bitmap cannot be drawn, so it falls through to a fresh load.
			if (bmp != null && !bmp.isRecycled()) {
				setBitmap(bmp, view);
			} else {
				getImageLoader().displayImage(url, //key使用原始url
								new com.nostra13.universalimageloader.core.imageaware.ImageViewAware(view),
								getOption(), getLoadingListener());
			}

		}
		return this;
	}

	/**
	 * 加载图片，注意，这里并没有将参数的listener直接传入，而是进行了封装，以便调用相关的回调方法。
	 * 
	 * @return 本身对象，便于链式调用
	 */
	public ImageLoaderWrapper load(String imageUri, IListener listener) {
		// Without a listener there is nowhere to deliver the bitmap, so nothing is loaded.
		if (null != listener) {
			ImageLoadingListener tmpLis = wrapListener(listener);
			// No target size is passed, and options follow the same Wi-Fi rule as display.
			getImageLoader().loadImage(imageUri,
					(com.nostra13.universalimageloader.core.assist.ImageSize) null, getOption(), tmpLis);
		}

		return this;
	}

	public ImageLoaderWrapper load(String imageUri, IListener listener,
			com.nostra13.universalimageloader.core.DisplayImageOptions options) {
		if (null != listener) {
			ImageLoadingListener tmpLis = wrapListener(listener);
			// This overload uses the caller's options instead of getOption, so the Wi-Fi rule does
			// not apply.
			getImageLoader().loadImage(imageUri, options, tmpLis);
		}
		return this;
	}

	private ImageLoadingListener wrapListener(
			IListener listener) {
		// Each call creates a new adapter tying this wrapper to the given listener.
		return new ListenerAdapter(this, listener);
	}

	public File getCachedFile(String url){
		DiskCache discCache = getImageLoader().getDiskCache();
		// Returns null when the loader has no disk cache; otherwise the result of findInCache,
		// which is itself null for an uncached url.
		if (discCache == null) return null;
		return com.nostra13.universalimageloader.utils.DiskCacheUtils.findInCache(url, discCache);
	}

	/** 显示图片 */
	protected static void setBitmap(Bitmap bmp, View view) {
		Context ctx = view.getContext();
		setDrawable(new BitmapDrawable(ctx.getResources(), bmp), view);
	}

	/** 显示drawable */
	protected static void setDrawable(Drawable draw, View view) {
		// Views that are not ImageViews get the drawable as their background instead.
		if (view instanceof ImageView) {
			((ImageView) view).setImageDrawable(draw);
		} else {
			view.setBackgroundDrawable(draw);
		}
	}

	public static class DefaultListener implements IListener {
		@Override
		public void onLoadingCancelled(String imageUri, ImageLoaderWrapper wrapper) {
		}
		@Override
		public void onLoadingStart(String imageUri, ImageLoaderWrapper wrapper) {
		}
		@Override
		public void onLoadingFail(String imageUri,
				FailReason failReason, ImageLoaderWrapper wrapper) {
		}
		@Override
		public void onLoadingComplete(String imageUri, Bitmap loadedImage, ImageLoaderWrapper wrapper) {
		}
	}

	public static interface IListener {
		public void onLoadingCancelled(String imageUri, ImageLoaderWrapper wrapper);
		public void onLoadingStart(String imageUri, ImageLoaderWrapper wrapper);
		public void onLoadingFail(String imageUri,
				FailReason failReason, ImageLoaderWrapper wrapper);
		public void onLoadingComplete(String imageUri, Bitmap loadedImage, ImageLoaderWrapper wrapper);
	}

	/**
	 * 因为universalimageloader要求的ImageLoadingListener无法传递本类的参数，而onLoadingCancelled等四个方法里面，我们需要用到这个值，
	 * 因此，我们将参数传递给底层，等内部的ImageLoadingListener回调时，由内部ImageLoadingListener再回调IListener
	 */
	private ImageLoadingListenerEx imageLoadingListener;
	/**
	 * Created on the first display call and shared by every later display call of this wrapper.
	 */
	private ImageLoadingListenerEx getLoadingListener() {
		if (imageLoadingListener == null) {
			imageLoadingListener = new WrapperLoadingListener(this);
		}
		return imageLoadingListener;
	}

	private com.nostra13.universalimageloader.core.ImageLoader imageLoader;

	public com.nostra13.universalimageloader.core.ImageLoader getImageLoader() {
		if (null == imageLoader) {
			// ImageLoaderManager.init is called before getInstance, and only on this wrapper's
			// first access; the instance is then cached.
			com.uc.base.imageloader.ImageLoaderManager.init();
			imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		}
		return imageLoader;
	}

	private com.nostra13.universalimageloader.core.DisplayImageOptions denyNetworkOption;
	private com.nostra13.universalimageloader.core.DisplayImageOptions getOption() {
		com.nostra13.universalimageloader.core.DisplayImageOptions result = null;
		// The flag defaults to false, and when it is off the network is not checked and the normal
		// option is used.
		if (KeyValueStore.getBoolean("17cfbff7ecf256c18a4e1827d2f2dc57", false)) {
			if (!NetworkUtil.isWifiNetwork()) {
				// Built on first use off Wi-Fi and reused from then on.
				if (null == denyNetworkOption) {
					denyNetworkOption = config.createDenyNetworkOption();
				}
				result = denyNetworkOption;
			} else {
				result = getNormalOption();
			}
		} else {
			result = getNormalOption();
		}
		return result;
	}

	private com.nostra13.universalimageloader.core.DisplayImageOptions normalOption;
	private com.nostra13.universalimageloader.core.DisplayImageOptions getNormalOption() {
		// Built on first use and reused from then on.
		if (null == normalOption) {
			normalOption = config.createNormalOption();
		}
		return normalOption;
	}

}
