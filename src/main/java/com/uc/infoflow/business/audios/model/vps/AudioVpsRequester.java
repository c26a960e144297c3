/*
 * Resolves an audio id to a playable VideoSource through the VPS service. fetchAudio first serves
 * a source already held by AudioPreloadManager; otherwise it queues a request with the shared
 * AudioFlvRequestManager and hands over this requester. request sends the POST, and its reply
 * reaches RequestListener. Results pass through ResponseWrapperCallback, which can schedule
 * retries on retryHandler and caches each outcome in AudioPreloadManager.
 */
package com.uc.infoflow.business.audios.model.vps;

import android.os.Handler;
import android.text.TextUtils;

import com.uc.base.net.AsyncHttpClient;
import com.uc.base.net.IRequest;
import com.uc.base.system.NetworkUtil;
import com.uc.base.util.assistant.UcParamUtil;
import com.uc.business.ParamUtil;
import com.uc.infoflow.business.audios.model.vps.audiopreload.AudioVpsPreloadManager;
import com.uc.infoflow.business.audios.model.vps.audiopreload.basepreload.BaseVpsPreloadManager;
import com.uc.infoflow.business.audios.model.vps.audiopreload.AudioPreloadManager;
import com.uc.infoflow.business.audios.stats.AudioStats;
import com.uc.infoflow.business.media.mediaplayer.IDataRequester;
import com.uc.infoflow.business.media.mediaplayer.VideoRequestInfo;
import com.uc.infoflow.business.media.mediaplayer.model.VideoSource;
import com.uc.infoflow.business.vps.VPSResponseCallback;
import com.uc.infoflow.business.vps.VpsManager;
import com.uc.util.base.string.StringUtils;

public final class AudioVpsRequester implements IDataRequester {
    /**
     * The Message.what code for a delayed retry: ResponseWrapperCallback posts it and
     * RequestHandler acts on it.
     */
    static final int MSG_RETRY_FLV_REQUEST = 1001;
    public static final String DEFAULT_VPS_URL = "http://vps.example/3/apps/newsapp?uc_param_str=dnfrcpgidsntnw";
    /**
     * Shared with ResponseWrapperCallback, which posts retries here; RequestHandler re-queues them
     * with this requester.
     */
    Handler retryHandler = new RequestHandler(this);
    VpsManager vpsRequestManager = new VpsManager(this);

    /**
     * Passes 0 as the retry limit, so failures from this overload go straight to the caller's
     * callback. Its two ints become the stat source and the last argument of createAudioRequest.
     */
    public final boolean fetchAudio(String str, String str2, VPSResponseCallback vPSResponseCallback, int i, int i2) {
        return fetchAudio(str, str2, vPSResponseCallback, 0, i, i2);
    }

    /**
     * Returns true only when a network request was queued; an empty id, a cache hit or no
     * connection returns false.
     */
    public final boolean fetchAudio(String str, String str2, VPSResponseCallback vPSResponseCallback, int i, int i2, int i3) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // Drops any pending delayed retry, so a new fetch cancels retries still waiting from an
        // earlier one.
        this.retryHandler.removeMessages(1001);
        VideoRequestInfo.FlvRequestInfo info = VpsManager.createAudioRequest(str, str2, new ResponseWrapperCallback(this, vPSResponseCallback, i, str, str2, i2), i3);
        VideoSource source = AudioPreloadManager.InstanceHolder.getInstance().getSource(str);
        if (source != null) {
            // On a preload hit, the caller's own callback gets the source at once, bypassing the
            // wrapper's retry and caching logic.
            vPSResponseCallback.onFlvResponseSuccess(info, source);
            AudioStats.getInstance();
            AudioStats.reportVpsPreload(str, str2, 1);
            return false;
        } else if (!NetworkUtil.isNetworkConnected()) {
            return false;
        } else {
            AudioFlvRequestManager.getInstance().addRequest(info, this);
            // The cast requires the preload manager's vpsManager to be an AudioVpsPreloadManager;
            // anything else throws ClassCastException.
            AudioVpsPreloadManager preloadManager = (AudioVpsPreloadManager) AudioPreloadManager.InstanceHolder.getInstance().vpsManager;
            // record the request as preloading
            if (info != null && !StringUtils.isEmpty(info.videoId) && !preloadManager.preloadCache.containsKey(info.videoId)) {
                // Only ids not yet in preloadCache get a new PRELOADING entry, so an existing
                // entry keeps its state.
                BaseVpsPreloadManager.PreloadEntry item = preloadManager.new PreloadEntry();
                item.state = BaseVpsPreloadManager.PreloadState.PRELOADING;
                preloadManager.preloadCache.put(info.videoId, item);
            }
            AudioStats.getInstance();
            AudioStats.reportVpsPreload(str, str2, 0);
            return true;
        }
    }

    @Override
    public final void request(VideoRequestInfo.RequestInfo requestInfo) {
        if (requestInfo instanceof AudioRequestInfo) {
            AudioRequestInfo audioRequestInfo = (AudioRequestInfo) requestInfo;
            RequestListener requestListener = new RequestListener(this, audioRequestInfo);
            AsyncHttpClient asyncHttpClient = new AsyncHttpClient(requestListener);
            asyncHttpClient.setConnectionTimeout(3000);
            // ResponseWrapperCallback raises retryCount2 before each retry, so it is 0 only on the
            // first attempt.
            int retryCount = audioRequestInfo.retryCount2;
            // A configured "v_flvcd_url" value takes precedence; an empty value falls back to
            // DEFAULT_VPS_URL.
            String url = ParamUtil.getParamValue("v_flvcd_url");
            if (StringUtils.isEmpty(url)) {
                url = DEFAULT_VPS_URL;
            }
            // retries drop the "cp" and "gi" parameters
            if (retryCount > 0) {
                url = url.replace("cp", "").replace("gi", "");
            }
            IRequest createRequest = asyncHttpClient.createRequest(UcParamUtil.generateUcParamFromUrl(url));
            createRequest.setMethod("POST");
            createRequest.setAcceptEncoding("gzip");
            createRequest.addHeader("X-Version", "2.0");
            byte[] buildRequestBytes = VpsManager.buildRequestBytes(audioRequestInfo);
            if (buildRequestBytes != null) {
                createRequest.setBodyProvider(buildRequestBytes);
            }
            // Returns at once; the body or the error arrives at RequestListener.
            asyncHttpClient.sendAsync(createRequest);
        }
    }
}
