/*
 * Singleton source preloader, created when Holder is first used, that plugs a DramaPreloader and a
 * PreloadManager into the inherited vpsManager and statistic fields.
 */
package com.uc.infoflow.business.media.myvideo.preload;

import android.os.Looper;

import com.uc.infoflow.business.audios.model.vps.audiopreload.basepreload.SourcePreloadManager;
import com.uc.util.base.assistant.UCAssert;

public final class VideoPreloader extends SourcePreloadManager {

    public static final class Holder {
        private static VideoPreloader instance = new VideoPreloader();

        public static VideoPreloader getInstance() {
            return instance;
        }
    }

    private VideoPreloader() {
        this.vpsManager = new DramaPreloader();
        this.statistic = new PreloadManager();
    }

    @Override
    public final boolean preload(PreloadSource preloadSource) {
        // Preloading is allowed only from the main thread, and the assertion checks this before
        // delegating.
        UCAssert.mustOk(Looper.getMainLooper() == Looper.myLooper());
        return super.preload(preloadSource);
    }
}
