/*
 * Callback handed to the VPS manager by SourcePreloadManager.preload. When it runs, it loads
 * whatever finished source the VPS manager holds for the page URL. If there is none, loadSource
 * receives null and builds a source from the direct videoUri.
 */
package com.uc.infoflow.business.audios.model.vps.audiopreload.basepreload;

import com.uc.infoflow.business.media.myvideo.preload.PreloadSource;

final class PreloadRunnable implements Runnable {
    final SourcePreloadManager owner;
    final PreloadSource preloadSource;

    PreloadRunnable(SourcePreloadManager sourcePreloadManager, PreloadSource preloadSource) {
        this.owner = sourcePreloadManager;
        this.preloadSource = preloadSource;
    }

    @Override
    public final void run() {
        new StringBuilder("BaseSourcePreLoadManager : preloadVideo start load video : ").append(this.preloadSource.mTitle);
        this.owner.loadSource(this.preloadSource, this.owner.vpsManager.getSource(this.preloadSource.pageUrl));
    }
}
