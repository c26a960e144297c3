/*
 * Sits between the VPS layer and the caller's callback for one fetch. Success caches the source in
 * AudioPreloadManager and forwards it. Failure caches a failed entry, then schedules a retry on
 * the requester's retryHandler, or forwards the failure once maxRetry retries are used up.
 */
package com.uc.infoflow.business.audios.model.vps;

import android.os.Message;

import com.uc.infoflow.business.audios.model.vps.audiopreload.AudioPreloadManager;
import com.uc.infoflow.business.audios.stats.AudioStats;
import com.uc.infoflow.business.media.mediaplayer.VideoRequestInfo;
import com.uc.infoflow.business.media.mediaplayer.model.VideoSource;
import com.uc.infoflow.business.vps.VPSResponseCallback;

final class ResponseWrapperCallback implements VPSResponseCallback {
    final String albumId;
    final String audioId;
    /**
     * Upper bound on retryCount2; 0 means no retries.
     */
    final int maxRetry;
    final AudioVpsRequester requester;
    final int statSource;
    final VPSResponseCallback wrappedCallback;

    ResponseWrapperCallback(AudioVpsRequester audioVpsRequester, VPSResponseCallback vPSResponseCallback, int maxRetry, String audioId, String albumId, int statSource) {
        this.requester = audioVpsRequester;
        this.wrappedCallback = vPSResponseCallback;
        this.maxRetry = maxRetry;
        this.audioId = audioId;
        this.albumId = albumId;
        this.statSource = statSource;
    }

    @Override
    public final void onFlvResponseFail(VideoRequestInfo.FlvRequestInfo flvRequestInfo, int errorCode) {
        // The failure is cached on every attempt, before the retry decision.
        AudioPreloadManager.InstanceHolder.getInstance().cacheSource(flvRequestInfo, null, false);
        if (flvRequestInfo instanceof AudioRequestInfo) {
            int retryCount;
            AudioRequestInfo audioRequestInfo = (AudioRequestInfo) flvRequestInfo;
            // Example with maxRetry 2: the first failure moves retryCount2 from 0 to 1 and the
            // second from 1 to 2, each posting a retry; the third finds 2 not below 2 and forwards
            // the failure.
            if (audioRequestInfo.retryCount2 < this.maxRetry) {
                // schedule another attempt after 15 seconds
                retryCount = audioRequestInfo.retryCount2;
                audioRequestInfo.retryCount2 = retryCount + 1;
                audioRequestInfo.requestStatus = VideoRequestInfo.RequestInfo.RequestStatus.READY;
                Message obtainMessage = this.requester.retryHandler.obtainMessage();
                obtainMessage.what = AudioVpsRequester.MSG_RETRY_FLV_REQUEST;
                obtainMessage.obj = flvRequestInfo;
                // RequestHandler re-queues the request after 15000 ms, unless a newer fetchAudio
                // call removes message 1001 first.
                this.requester.retryHandler.sendMessageDelayed(obtainMessage, 15000);
                StringBuilder stringBuilder = new StringBuilder("start retry ");
                stringBuilder.append(retryCount);
                stringBuilder.append(" ").append(this.maxRetry);
                stringBuilder.append(" delay 15000");
            } else {
                this.wrappedCallback.onFlvResponseFail(flvRequestInfo, errorCode);
            }
        }
        // Checked after the increment, so once retries are allowed every failure is reported, the
        // first included; with maxRetry 0 the count stays 0 and nothing is reported.
        if ((flvRequestInfo instanceof AudioRequestInfo) && ((AudioRequestInfo) flvRequestInfo).retryCount2 > 0) {
            AudioStats.getInstance();
            AudioStats.reportVpsState(3, errorCode, "", this.audioId, this.albumId, flvRequestInfo, this.statSource);
        }
    }

    @Override
    public final void onFlvResponseSuccess(VideoRequestInfo.FlvRequestInfo flvRequestInfo, VideoSource videoSource) {
        AudioPreloadManager.InstanceHolder.getInstance().cacheSource(flvRequestInfo, videoSource, true);
        this.wrappedCallback.onFlvResponseSuccess(flvRequestInfo, videoSource);
    }
}
