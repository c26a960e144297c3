/*
 * Builds parse-service requests from a player's video info and lets at most one request of each
 * request type be out at a time. The request overloads create an FlvRequestInfo; sendFlvRequest
 * fails it at once when it has no id or there is no network, and otherwise addRequest starts or
 * queues it. start marks the type busy and hands the request to its requester, which for FLV
 * requests is this class's request(RequestInfo), posting it over HTTP. The answer comes back
 * through onResponseStarted, onResponseBody or onRequestError. The last two call finishRequest,
 * which frees the type and starts the next queued request of that type.
 */
package com.uc.infoflow.business.media.myvideo;

import com.uc.base.net.AsyncHttpClient;
import com.uc.base.net.IRequest;
import com.uc.base.system.NetworkUtil;
import com.uc.base.util.assistant.UcParamUtil;
import com.uc.business.ParamUtil;
import com.uc.infoflow.business.audios.model.vps.AudioVpsRequester;
import com.uc.infoflow.business.media.mediaplayer.IDataRequester;
import com.uc.infoflow.business.media.mediaplayer.VideoPlayerInfo;
import com.uc.infoflow.business.media.mediaplayer.VideoRequestInfo;
import com.uc.infoflow.business.vps.VPSResponseCallback;
import com.uc.infoflow.business.vps.VpsManager;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Sends the requests to the video parse service (VPS) that turn a video page or ums id into play
 * urls. Requests are queued per request type and sent one at a time: a requester frees its type's
 * slot with finishRequest when the answer (or an error) has come, which sends the next one.
 */
public class VideoRequestManager implements IDataRequester {
    /**
     * The one shared manager, made on the first getInstance call under the class lock.
     */
    private static VideoRequestManager sInstance;

    /** Ids given as "umsId://<id>" are ums ids, anything else is the page url to parse. */
    private static final String UMS_ID_SCHEME = "umsId://";

    /**
     * Requests waiting for their type's slot, in arrival order. finishRequest takes the first one
     * of the freed type, so a busy type never holds back another type.
     */
    private final LinkedList<PendingRequest> pendingRequests = new LinkedList<PendingRequest>();
    /**
     * Request type to the request now out for it. A type present here means a new request of that
     * type is queued instead of sent.
     */
    private final HashMap<VideoRequestInfo.RequestInfo.RequestType, VideoRequestInfo.RequestInfo> runningRequests =
            new HashMap<VideoRequestInfo.RequestInfo.RequestType, VideoRequestInfo.RequestInfo>();
    /**
     * Built with this manager. onResponseBody hands it the answer's bytes to parse.
     */
    final VpsManager vpsManager = new VpsManager(this);

    /**
     * Pairs a queued request with the requester that will send it once its type is free.
     */
    private static final class PendingRequest {
        final VideoRequestInfo.RequestInfo info;
        final IDataRequester requester;

        PendingRequest(VideoRequestInfo.RequestInfo info, IDataRequester requester) {
            this.info = info;
            this.requester = requester;
        }
    }

    protected VideoRequestManager() {
    }

    public static synchronized VideoRequestManager getInstance() {
        if (sInstance == null) {
            sInstance = new VideoRequestManager();
        }
        return sInstance;
    }

    /**
     * Asks the parse service for the play urls of the video; the answer goes to the callback.
     * Without a network the callback gets the failure at once (posted to the main thread).
     */
    public final void request(VideoRequestInfo.FlvRequestInfo.BussinessType type, VideoPlayerInfo playerInfo,
                              VPSResponseCallback callback, VideoRequestInfo.FlvRequestInfo.FlvRequestFrom from) {
        sendFlvRequest(createFlvRequest(type, playerInfo, callback, from));
    }

    /** As request(type, playerInfo, callback, from), tagged with the preloader's request type. */
    public final void request(VideoRequestInfo.FlvRequestInfo.BussinessType type, VideoPlayerInfo playerInfo,
                              VPSResponseCallback callback, VideoRequestInfo.FlvRequestInfo.FlvRequestFrom from, int requestType) {
        VideoRequestInfo.FlvRequestInfo info = createFlvRequest(type, playerInfo, callback, from);
        // The number is stored as text, e.g. requestType 2 becomes requestSource "2".
        info.requestSource = String.valueOf(requestType);
        sendFlvRequest(info);
    }

    /**
     * Same as the four-argument request, with no extra work.
     */
    public final void requestFlv(VideoRequestInfo.FlvRequestInfo.BussinessType type, VideoPlayerInfo playerInfo,
                                 VPSResponseCallback callback, VideoRequestInfo.FlvRequestInfo.FlvRequestFrom from) {
        request(type, playerInfo, callback, from);
    }

    /** Queues a prepared request (e.g. a reparse round) to be sent by the requester. */
    public final void request(VideoRequestInfo.FlvRequestInfo info, IDataRequester requester) {
        // Unlike the other overloads, this one does not check the request for an id or for a
        // network before queuing it.
        addRequest(info, requester);
    }

    private static VideoRequestInfo.FlvRequestInfo createFlvRequest(VideoRequestInfo.FlvRequestInfo.BussinessType type,
                                                                    VideoPlayerInfo playerInfo, VPSResponseCallback callback,
                                                                    VideoRequestInfo.FlvRequestInfo.FlvRequestFrom from) {
        String id = playerInfo != null ? playerInfo.videoId : null;
        String url = null;
        String umsId = null;
        if (id != null && id.startsWith(UMS_ID_SCHEME)) {
            umsId = id.substring(UMS_ID_SCHEME.length());
        } else {
            url = id;
        }
        VideoRequestInfo.FlvRequestInfo info = VpsManager.createFlvRequest(type, url, null,
                playerInfo != null ? playerInfo.sourceSite : null, playerInfo != null ? playerInfo.mTitle : null, umsId,
                playerInfo != null ? playerInfo.quality : null, callback);
        // The full id, scheme included, is kept in videoId.
        info.videoId = id;
        info.playerInfo = playerInfo;
        info.requestFrom = from;
        return info;
    }

    private void sendFlvRequest(VideoRequestInfo.FlvRequestInfo info) {
        // && binds before ||, so this reads as (no url and no ums id) or offline. Such a request
        // is never queued, so it takes no slot and needs no finishRequest. Its failure task runs
        // on the UI thread.
        if (StringUtils.isEmpty(info.url) && StringUtils.isEmpty(info.umsId) || !NetworkUtil.isNetworkConnected()) {
            ThreadManager.post(ThreadManager.THREAD_UI, new FlvFailTask(this, info.vpsCallback, info));
            return;
        }
        // This manager is its own requester here, so start will call request(RequestInfo) below.
        addRequest(info, this);
    }

    /**
     * Sends the request now when no request of its type is out, else queues it; a request equal
     * to one already queued (same key and business) replaces it.
     */
    public final synchronized void addRequest(VideoRequestInfo.RequestInfo info, IDataRequester requester) {
        if (info == null || requester == null) {
            return;
        }
        // Every queued request equal to the new one is dropped first, so a repeat replaces the
        // older queued copy instead of being sent twice. The running request is not compared.
        for (Iterator<PendingRequest> iterator = pendingRequests.iterator(); iterator.hasNext(); ) {
            if (iterator.next().info.equals(info)) {
                iterator.remove();
            }
        }
        // The type is busy, so the request is marked READY and added to the end of the queue.
        if (runningRequests.containsKey(info.requestType)) {
            info.requestStatus = VideoRequestInfo.RequestInfo.RequestStatus.READY;
            pendingRequests.add(new PendingRequest(info, requester));
            return;
        }
        start(info, requester);
    }

    private void start(VideoRequestInfo.RequestInfo info, IDataRequester requester) {
        // The type is marked busy before the requester is called. A finishRequest made inside
        // requester.request, as request(RequestInfo) makes for non-FLV info, therefore frees it
        // again; the lock is re-entrant, so that nested call does not block.
        runningRequests.put(info.requestType, info);
        info.requestStatus = VideoRequestInfo.RequestInfo.RequestStatus.REQUESTING;
        requester.request(info);
    }

    /** Frees the slot of the type and sends the next queued request of that type. */
    public final synchronized void finishRequest(VideoRequestInfo.RequestInfo.RequestType type) {
        // Only the first queued request of this type is started, and the rest wait their turn.
        // With none queued, the type is simply left free.
        runningRequests.remove(type);
        for (Iterator<PendingRequest> iterator = pendingRequests.iterator(); iterator.hasNext(); ) {
            PendingRequest next = iterator.next();
            if (next.info.requestType == type) {
                iterator.remove();
                start(next.info, next.requester);
                return;
            }
        }
    }

    /** Posts the request body to the parse service; the answer comes to HttpRequestListener. */
    @Override
    public void request(VideoRequestInfo.RequestInfo requestInfo) {
        // Only FLV requests can be sent here, so the slot is freed at once to keep that type's
        // queue moving.
        if (!(requestInfo instanceof VideoRequestInfo.FlvRequestInfo)) {
            finishRequest(requestInfo.requestType);
            return;
        }
        VideoRequestInfo.FlvRequestInfo info = (VideoRequestInfo.FlvRequestInfo) requestInfo;
        AsyncHttpClient client = new AsyncHttpClient(new HttpRequestListener(this, info));
        // The timeout is 3000 ms, i.e. 3 seconds, to connect.
        client.setConnectionTimeout(3000);
        // The service address comes from the configurable param "v_flvcd_url". When that param is
        // empty, the audio requester's default address is used.
        String url = ParamUtil.getParamValue("v_flvcd_url");
        if (StringUtils.isEmpty(url)) {
            url = AudioVpsRequester.DEFAULT_VPS_URL;
        }
        // retries leave out the "cp" and "gi" parameters, as audio requests do
        if (info.retryCount > 0) {
            url = url.replace("cp", "").replace("gi", "");
        }
        IRequest request = client.createRequest(UcParamUtil.generateUcParamFromUrl(url));
        request.setMethod("POST");
        request.setAcceptEncoding("gzip");
        request.addHeader("X-Version", "2.0");
        byte[] body = VpsManager.buildRequestBytes(info);
        // A null body leaves the POST without a body provider.
        if (body != null) {
            request.setBodyProvider(body);
        }
        client.sendAsync(request);
    }

    /** The service has answered the request. */
    static void onResponseStarted(VideoRequestInfo.RequestInfo requestInfo) {
        // Only the status is set here. The slot is freed later by onResponseBody or
        // onRequestError.
        requestInfo.requestStatus = VideoRequestInfo.RequestInfo.RequestStatus.COMPLETE;
    }

    /** The request failed with a network error: its slot is freed and the callback told. */
    final void onRequestError(VideoRequestInfo.RequestInfo requestInfo, int errorCode) {
        // The slot is freed first, so the next request of this type is started before the failure
        // is reported.
        finishRequest(requestInfo.requestType);
        if (requestInfo instanceof VideoRequestInfo.FlvRequestInfo) {
            VpsManager.reportFailure((VideoRequestInfo.FlvRequestInfo) requestInfo, errorCode);
        }
    }

    /** The answer's body: the slot is freed, then the body is parsed for the callback. */
    final void onResponseBody(VideoRequestInfo.RequestInfo requestInfo, byte[] data, int length) {
        // Freeing the slot before parsing lets the next queued request go out while this answer is
        // parsed.
        finishRequest(requestInfo.requestType);
        vpsManager.parseResponse(requestInfo, data, length);
    }
}
