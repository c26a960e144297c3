/*
 * Passes each statistics map the preloader uploads to PreloadManager.reportStatistics and returns
 * its result, so a null map yields false.
 */
package com.uc.infoflow.business.media.myvideo.preload;

import com.uc.apollo.preload.StatisticUploadListener;

import java.util.HashMap;

/**
 * Forwards preloader statistics to the owning manager for reporting.
 */
final class StatisticForwarder implements StatisticUploadListener {

    final PreloadManager owner;

    StatisticForwarder(PreloadManager owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onUpload(HashMap data) {
        return owner.reportStatistics(data);
    }
}
