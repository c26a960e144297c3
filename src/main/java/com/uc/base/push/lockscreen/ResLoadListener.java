/*
 * Image-loader callback for the downloader. It ignores start, failure and cancellation, and on a
 * completed load calls onComplete on every listener in the downloader's set, whatever the URL or
 * bitmap.
 */
package com.uc.base.push.lockscreen;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.uc.base.imageloader.ImageLoaderWrapper;

import java.util.Iterator;

final class ResLoadListener implements ImageLoaderWrapper.IListener {
    final ResDownloader downloader;

    ResLoadListener(ResDownloader resDownloader) {
        this.downloader = resDownloader;
    }

    @Override // com.uc.base.imageloader.ImageLoaderWrapper.IListener
    public final void onLoadingStart(String imageUri, ImageLoaderWrapper imageLoaderWrapper) {
    }

    /**
     * On a failed load no listener runs and the URL is not stored for a retry.
     */
    @Override // com.uc.base.imageloader.ImageLoaderWrapper.IListener
    public final void onLoadingFail(String imageUri, FailReason failReason, ImageLoaderWrapper imageLoaderWrapper) {
    }

    @Override // com.uc.base.imageloader.ImageLoaderWrapper.IListener
    public final void onLoadingComplete(String imageUri, Bitmap bitmap, ImageLoaderWrapper imageLoaderWrapper) {
        // Listeners receive nothing about what finished, so each must look it up itself, as the
        // lock-screen completion listener does by rereading the stored message.
        if (this.downloader.listeners != null) {
            Iterator it = this.downloader.listeners.iterator();
            while (it.hasNext()) {
                ((ResDownloader.IDownloadTaskStateListener) it.next()).onComplete();
            }
        }
    }

    @Override // com.uc.base.imageloader.ImageLoaderWrapper.IListener
    public final void onLoadingCancelled(String imageUri, ImageLoaderWrapper imageLoaderWrapper) {
    }
}
