/*
 * Shared downloader for lock-screen images, built on the image loader wrapper. On Wi-Fi it loads a
 * URL, and its load listener tells every registered listener when a load completes. Off Wi-Fi it
 * stores the URL under a fixed parameter key for a later retry. A URL counts as downloaded when
 * the loader has a cached file for it.
 */
package com.uc.base.push.lockscreen;

import com.uc.base.imageloader.ImageLoaderWrapper;
import com.uc.base.push.PushParamModel;
import com.uc.base.system.NetworkUtil;

import java.util.LinkedHashSet;
import java.util.Set;

public final class ResDownloader {
    private static ResDownloader instance = new ResDownloader();
    /**
     * Insertion-ordered and free of duplicates, so each listener is called once per completed
     * load, in the order it was added.
     */
    public final Set<IDownloadTaskStateListener> listeners = new LinkedHashSet();
    private ImageLoaderWrapper imageLoader = new ImageLoaderWrapper();
    private ImageLoaderWrapper.IListener loadListener = new ResLoadListener(this);

    public interface IDownloadTaskStateListener {
        void onComplete();
    }

    private ResDownloader() {
    }

    public static ResDownloader getInstance() {
        return instance;
    }

    public static void reset() {
    }

    public static void clearLastUrl() {
        PushParamModel.putStringCommit("F6A05E7EF3671271F010421658FF7AD7", "", true);
    }

    public final boolean isDownloaded(String url) {
        return this.imageLoader.getCachedFile(url) != null;
    }

    /** Loads the resource on Wi-Fi; otherwise remembers the URL to load later. */
    public final void download(String url) {
        if (NetworkUtil.isWifiNetwork()) {
            this.imageLoader.load(url, this.loadListener);
        } else {
            PushParamModel.putStringCommit("F6A05E7EF3671271F010421658FF7AD7", url, true);
        }
    }
}
