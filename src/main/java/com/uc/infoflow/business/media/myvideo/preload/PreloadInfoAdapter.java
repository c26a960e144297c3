package com.uc.infoflow.business.media.myvideo.preload;

import com.uc.apollo.preload.PreloadListener;

/**
 * Preload listener that ignores the reported preload events.
 */
final class PreloadInfoAdapter implements PreloadListener {

    final PreloadManager owner;

    PreloadInfoAdapter(PreloadManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onInfo(String id, int what, int extra) {
    }
}
