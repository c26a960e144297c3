/*
 * Each proxy registers itself in a static list when built; requestAudioTrack finds it by list
 * identity, removes it and sends one GET per bean. Every answer, success or error, lowers a
 * pending count under the proxy's lock. When that count reaches zero, the collected tracks are
 * copied to the callback. Fields must be set before requestAudioTrack is called, since the lookup
 * compares the list reference, not its contents.
 */
package com.uc.infoflow.business.audios;

import com.uc.framework.netapiwrapper.ErrorResponse;
import com.uc.framework.netapiwrapper.NetApiRequest;
import com.uc.framework.netapiwrapper.Observer;
import com.uc.infoflow.business.audios.download.AudioBean;
import com.uc.infoflow.business.audios.model.network.AlbumRequest;
import com.uc.infoflow.business.audios.model.network.AudioApi;
import com.uc.infoflow.business.audios.model.network.bean.response.AudioDetailResponse;
import com.uc.infoflow.business.audios.notification.AudioTrack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Fetches the details of the audios a push names (requestList, AudioBeans) and hands the player
 * tracks to trackFinishCallback once every request has answered; an audio whose details could not
 * be had is left out. A proxy is made and given its list and callback, then
 * requestAudioTrack(requestList) starts the proxy that holds that list.
 */
public final class RequestPushAudioProxy {
    /**
     * Receives the finished tracks, in the order their answers arrived, as a fresh list.
     */
    public interface OnRequestAudioTrackFinishCallback {
        void callback(List tracks);
    }

    /**
     * Proxies built but not yet started, guarded by synchronizing on the list itself.
     */
    private static final List proxies = new ArrayList();
    public OnRequestAudioTrackFinishCallback trackFinishCallback;
    public List requestList;
    private final List tracks = new ArrayList();
    private int pending;

    public RequestPushAudioProxy() {
        synchronized (proxies) {
            proxies.add(this);
        }
    }

    public static void requestAudioTrack(List requestList) {
        RequestPushAudioProxy proxy = null;
        synchronized (proxies) {
            for (Iterator it = proxies.iterator(); it.hasNext(); ) {
                RequestPushAudioProxy candidate = (RequestPushAudioProxy) it.next();
                // Identity, not equals: two proxies with equal but distinct lists stay apart, and
                // only the first proxy holding that exact list is started.
                if (candidate.requestList == requestList) {
                    proxy = candidate;
                    // Removed under the lock so a second call with the same list finds nothing and
                    // cannot send the requests twice.
                    it.remove();
                    break;
                }
            }
        }
        if (proxy != null) {
            proxy.request();
        }
    }

    private void request() {
        // Copied so the loop and the count see a fixed set even if the caller changes its list; a
        // null list counts as empty.
        List beans = this.requestList != null ? new ArrayList(this.requestList) : new ArrayList();
        this.pending = beans.size();
        // With no beans no answer will ever come, so the callback is called at once with an empty
        // list.
        if (this.pending == 0) {
            finish();
            return;
        }
        AudioApi api = new AudioApi();
        for (Object item : beans) {
            AudioBean bean = (AudioBean) item;
            AlbumRequest request = new AlbumRequest();
            // Example: a bean with id 42 asks for the path /1/obj/tracks/42?.
            NetApiRequest apiRequest = request.append("/1/obj/tracks/").append(String.valueOf(bean.id)).append("?");
            apiRequest.mMethod = "GET";
            apiRequest.mParser = api.trackParser;
            request.build().enqueue(new TrackObserver(bean));
        }
    }

    final synchronized void onTrackAnswered(AudioTrack track) {
        // Failed answers arrive as null and only lower the count; a track already collected (by
        // equals) is not added twice, so two pushes of one audio give one track.
        if (track != null && !this.tracks.contains(track)) {
            this.tracks.add(track);
        }
        this.pending--;
        // Example: three beans set pending to 3; after two successes and one error it reaches 0,
        // and the callback gets two tracks.
        if (this.pending <= 0) {
            finish();
        }
    }

    private void finish() {
        if (this.trackFinishCallback != null) {
            // A copy is handed over, so the callback gets its own list apart from the proxy's.
            this.trackFinishCallback.callback(new ArrayList(this.tracks));
        }
    }

    /**
     * Turns one detail answer into a track: the detail's fields, with the pushed bean's play url.
     */
    final class TrackObserver implements Observer {
        final AudioBean bean;

        TrackObserver(AudioBean bean) {
            this.bean = bean;
        }

        @Override
        public final void onSuccess(Object result, List callbackArgs) {
            AudioDetailResponse response = (AudioDetailResponse) result;
            AudioTrack track = null;
            if (response != null && response.track != null) {
                track = AudioUtils.toAudioTrack(response.track);
                AudioTrack pushed = AudioUtils.toAudioTrack(this.bean);
                // The detail's own play url wins; the pushed bean's url is used only when the
                // detail has none.
                if (pushed.getPlayUrl() != null && track.getPlayUrl() == null) {
                    track.setPlayUrl(pushed.getPlayUrl());
                }
            }
            onTrackAnswered(track);
        }

        @Override
        public final void onError(ErrorResponse error, List callbackArgs) {
            onTrackAnswered(null);
        }
    }
}
