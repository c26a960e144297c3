/*
 * Resolves one audio item's playable address from a VPS reply and tallies replies on the owning
 * AudioPushProcess. A successful reply fills in the item's parser, url and uri, reports stats and
 * adds the item to the owner's downloadedAudios list. A failed reply only reports stats. Both
 * paths advance the owner's shared downloadedCount, so a batch finishes even when some items fail.
 */
package com.uc.base.push;

import android.net.Uri;

import com.uc.infoflow.business.audios.download.AudioBean;
import com.uc.infoflow.business.audios.stats.AudioStats;
import com.uc.infoflow.business.media.mediaplayer.VideoRequestInfo;
import com.uc.infoflow.business.media.mediaplayer.model.VideoSource;
import com.uc.infoflow.business.vps.VPSResponseCallback;

/**
 * One instance is created per audio item. The reply that brings the shared downloadedCount to
 * totalCount schedules the download of whatever audios have resolved, which then sends the push.
 */
final class AudioVpsCallback implements VPSResponseCallback {
    final AudioBean audioBean;
    final int totalCount;
    final AudioPushProcess owner;

    AudioVpsCallback(AudioPushProcess owner, AudioBean audioBean, int totalCount) {
        this.owner = owner;
        this.audioBean = audioBean;
        this.totalCount = totalCount;
    }

    @Override
    public final void onFlvResponseSuccess(VideoRequestInfo.FlvRequestInfo requestInfo, VideoSource source) {
        // A null source neither adds the item nor advances downloadedCount.
        if (source != null) {
            this.audioBean.parser = source.getSourceName();
            this.audioBean.url = source.getCurrentUrl();
            this.audioBean.uri = Uri.parse(source.getCurrentUrl());
            AudioStats.getInstance();
            AudioStats.reportVpsState(1, 0, this.audioBean.id, "", "", requestInfo, 2);
            this.owner.downloadedAudios.add(this.audioBean);
            this.owner.downloadedCount++;
            // The check is for equality. With totalCount 3, the first two replies only count, and
            // the third schedules the batch once.
            if (this.owner.downloadedCount == this.totalCount) {
                this.owner.scheduleDownload(this.owner.downloadedAudios);
            }
        }
    }

    @Override
    public final void onFlvResponseFail(VideoRequestInfo.FlvRequestInfo requestInfo, int errorCode) {
        AudioStats.getInstance();
        AudioStats.reportVpsState(2, errorCode, this.audioBean.id, this.audioBean.url, this.audioBean.umsId, requestInfo, 2);
        // A failure still counts toward the batch. With 2 successes and then 1 failure out of 3,
        // scheduleDownload receives the 2 resolved audios.
        this.owner.downloadedCount++;
        if (this.owner.downloadedCount == this.totalCount) {
            this.owner.scheduleDownload(this.owner.downloadedAudios);
        }
    }
}
