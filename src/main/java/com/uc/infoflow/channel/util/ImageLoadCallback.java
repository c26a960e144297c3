/*
 * Sits between the image loader and an InfoFlowImageLoader listener. It passes each loading
 * callback on under the feed's own image URL and records statistics along the way.
 * onLoadingStarted stamps the start time, and onImageDownloaded marks that a download happened and
 * adds the file size to traffic counters for load types 1 and 2. When the load then completes or
 * fails, a timing and result event is sent, but only if a download happened. After a successful
 * load, the bitmap can also be stored under an extra memory-cache key, and type-1 loads record the
 * URL mapping in the loader.
 */
package com.uc.infoflow.channel.util;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListenerEx;
import com.uc.base.imageloader.exception.ImageLoaderNetException;
import com.uc.base.system.NetworkUtil;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.base.stat.InfoflowTrafficReporter;
import com.wa.base.wa.WaEntry;
import com.wa.base.wa.WaEventBuilder;

import java.io.File;

final class ImageLoadCallback implements ImageLoadingListenerEx {
	/**
	 * May be null; every forward checks for null first, but statistics are recorded either way.
	 */
	final InfoFlowImageLoader.InfoFlowImageListener mListener;
	final InfoFlowImageLoader mLoader;
	/**
	 * Forwarded to the listener in place of the URI the loader reports.
	 */
	final String mImageUrl;
	final int mLoadType;
	/** The memory cache key the loaded image is also put under (null: the loader's own key only). */
	final String mMemoryKey;
	private long mStartTime;
	/**
	 * Set only by onImageDownloaded. Loads that never reach it, such as a memory-cache hit, send
	 * no load-result event.
	 */
	private boolean mDownloadFinished;

	ImageLoadCallback(InfoFlowImageLoader loader, InfoFlowImageLoader.InfoFlowImageListener listener, String imageUrl, int loadType, String memoryKey) {
		mLoader = loader;
		mListener = listener;
		mImageUrl = imageUrl;
		mLoadType = loadType;
		mMemoryKey = memoryKey;
		mStartTime = 0;
		mDownloadFinished = false;
	}

	@Override
	public final void onLoadingStarted(String imageUri, View view) {
		mStartTime = System.currentTimeMillis();
		if (mListener != null) {
			mListener.onLoadingStarted(mImageUrl, view);
		}
	}

	@Override
	public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	    // Result codes: 1 I/O error, 2 decode error, 3 out of memory, 4 unknown, 5 I/O error
	    // caused by ImageLoaderNetException. Any other fail type stays -1 and is not reported.
	    int result = -1;
		if (mDownloadFinished) {
			if (failReason.getType() == FailReason.FailType.DECODING_ERROR) {
				result = 2;
			} else if (failReason.getType() == FailReason.FailType.IO_ERROR) {
			    Throwable error = failReason.getCause();
			    if (error instanceof ImageLoaderNetException) {
			        result = 5;
			    } else {
			        result = 1;
			    }
			} else if (failReason.getType() == FailReason.FailType.OUT_OF_MEMORY) {
			    result = 3;
			} else if (failReason.getType() == FailReason.FailType.UNKNOWN) {
			    result = 4;
			}
			
			if (result != -1) {
				reportLoadResult(result);
			}
		} 
		
		// The exception report is sent on every failure, whether or not a download happened. It
		// carries up to 3 levels of the cause trace and the fail type's ordinal.
		InfoFlowStatReporter.getInstance().reportException("e_imageloader", ChannelUtils.trace(failReason.getCause(), 3), String.valueOf(failReason.getType().ordinal()));
		if (mListener != null) {
			mListener.onLoadingFailed(mImageUrl, view, failReason);
		}
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (mDownloadFinished) {
			reportLoadResult(0);
		}
		// This extra cache entry is written even when there is no listener to notify.
		if (mMemoryKey != null && loadedImage != null) {
			ImageLoader.getInstance().getMemoryCache().put(mMemoryKey, loadedImage);
		}
		if (mListener != null) {
			// The URL mapping is stored only for type-1 loads, and only when a listener is set.
			if (mLoadType == 1) {
				mLoader.putToCache(mImageUrl, imageUri);
			}
			mListener.onLoadingComplete(mImageUrl, view, loadedImage);
		}
	}

	@Override
	public final void onLoadingCancelled(String imageUri, View view) {
		if (mListener != null) {
			mListener.onLoadingCancelled(mImageUrl, view);
		}
	}

	@Override
    public final void onImageDownloaded(String imageUri, File file) {
	    // Set before the null check, so a null file still makes the later completion or failure
	    // send an event.
	    mDownloadFinished = true;
	    if (file != null) {
	        if (mLoadType == 1) {
	            InfoflowTrafficReporter reporter = InfoflowTrafficReporter.TrafficReporterHolder.getInstance();
	            // The file length is in bytes and is added in KB. For example, a 51200-byte
	            // thumbnail adds 50.0 to thumbnailTraffic and 1 to thumbnailCount. Empty files are
	            // skipped.
	            float size = file.length();
	            if (size > 0.0F) {
	                InfoflowTrafficReporter.TrafficCounters data = reporter.counters;
	                data.thumbnailTraffic = size / 1024.0F + data.thumbnailTraffic;
	                reporter.counters.thumbnailCount++;
	            }
	        } else if (mLoadType == 2) {
	            InfoflowTrafficReporter reporter = InfoflowTrafficReporter.TrafficReporterHolder.getInstance();
	            float size = file.length();
	            if (size > 0.0F) {
	                InfoflowTrafficReporter.TrafficCounters data = reporter.counters;
	                data.picTraffic = size / 1024.0F + data.picTraffic;
	                reporter.counters.picCount++;
	            }
	        }
	    }
	}
	
	@Override
	public final void onEvent(String imageUri, int id) {
		// Each loader event is sent as an exception report with the event id as its detail.
		InfoFlowStatReporter.getInstance().reportException("e_imageloader", String.valueOf(id), null);
	}

	private void reportLoadResult(int result) {
		// If onLoadingStarted never ran, mStartTime is 0. The elapsed time is then the whole clock
		// value, which lands in the top bucket "5" (or wraps when cast to int).
		long downloadTime = System.currentTimeMillis() - mStartTime;
		// 0 means not connected, 1 means Wi-Fi, 2 means any other connected network.
		int netWorkType = !NetworkUtil.isNetworkConnected() ? 0 : (NetworkUtil.isWifiNetwork() ? 1 : 2);
		InfoflowTrafficReporter.TrafficReporterHolder.getInstance();
		int time = (int) downloadTime;
		WaEventBuilder builder = new WaEventBuilder().put("ev_ct", "yf_tech").put("ev_ac", "img_download");
		// load time bucket
		builder.put("load_tm",
				time > 0 && time <= 1000 ? "0"
				: time <= 2000 ? "1" : time <= 4000 ? "2" : time <= 8000 ? "3" : time <= 15000 ? "4" : "5");
		builder.put("load_sta", String.valueOf(result));
		builder.put("load_net", String.valueOf(netWorkType));
		builder.put("tag", String.valueOf(mLoadType));
		builder.addEventValue();
		WaEntry.stat("infoflow", builder, new String[0]);
	};
}
