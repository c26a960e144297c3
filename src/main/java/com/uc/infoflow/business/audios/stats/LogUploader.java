/*
 * Batches client log events and uploads them to "/1/obj/log/client_event" as gzipped, encrypted
 * JSON. Events first go into pendingEvents. flushEvents moves them into sendingEvents and sends
 * that batch, and it does nothing while sendingEvents is non-empty, so one batch is in flight at a
 * time. LogUploadObserver empties sendingEvents when the request finishes and requeues the events
 * on error. windowEnterType is copied into each event's content as "source".
 */
package com.uc.infoflow.business.audios.stats;

import android.text.TextUtils;

import com.uc.application.infoflow.model.bean.EventBuffer;
import com.uc.application.infoflow.model.bean.LogEvent;
import com.uc.application.infoflow.model.network.api.NetworkEnvironment;
import com.uc.application.infoflow.model.network.base.NetworkConfig;
import com.uc.framework.netapiwrapper.NetRequest;
import com.uc.infoflow.business.audios.model.network.AlbumRequest;
import com.uc.infoflow.business.audios.model.network.AudioApi;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.string.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LogUploader {
    /**
     * Becomes each event's "source"; while it is null that key is dropped, because putOpt ignores
     * null values.
     */
    public String windowEnterType;
    /**
     * Events waiting for the next flush. AudioShareListener also adds to it directly.
     */
    public EventBuffer pendingEvents = new EventBuffer();
    private AudioApi uploadConfig = new AudioApi();
    /**
     * The batch currently being uploaded. While it is non-empty, a request is outstanding and
     * flushEvents returns without sending.
     */
    ArrayList sendingEvents = new ArrayList();

    /**
     * Queues an event of the action for the track and album, then tries to send.
     */
    public final void recordEvent(int action, String trackId, String albumId) {
        LogEvent createEvent = createEvent(action);
        JSONObject buildEventObject = buildEventObject(trackId, albumId);
        StringBuilder sb = new StringBuilder("mAlbumWindowEnterType:");
        sb.append(this.windowEnterType);
        createEvent.contentJson = buildEventObject;
        this.pendingEvents.events.add(createEvent);
        flushEvents(null);
    }

    /**
     * Sends only when no batch is in flight and something is pending. Otherwise new events stay
     * queued until a later call finds sendingEvents empty.
     */
    public final void flushEvents(String platformId) {
        if (this.sendingEvents.size() <= 0 && this.pendingEvents.events.size() > 0) {
            this.sendingEvents.addAll(this.pendingEvents.events);
            this.pendingEvents.events.clear();
            if (this.sendingEvents.size() > 0) {
                byte[] encodeEvents = encodeEvents(this.sendingEvents);
                LogUploadObserver logUploadObserver = new LogUploadObserver(this);
                AlbumRequest albumRequest = new AlbumRequest();
                NetRequest request = albumRequest.appendPath("/1/obj/log/client_event").appendPath("?").addParam("fr", "android");
                request.method = "POST";
                request.body = encodeEvents;
                request.bodyEncoding = this.uploadConfig.bodyEncoding;
                // from_pf is added only for a non-empty platformId, so recordEvent, which passes
                // null, sends without it.
                if (StringUtils.isNotEmpty(platformId)) {
                    albumRequest.putStringParam("from_pf", platformId);
                }
                // The observer holds this uploader and settles sendingEvents when the request
                // completes.
                albumRequest.build().enqueue(logUploadObserver);
            }
        }
    }

    /**
     * Null trackId, albumId or windowEnterType are left out of the object, since putOpt skips null
     * values.
     */
    public final JSONObject buildEventObject(String trackId, String albumId) {
        JSONObject event = null;
        try {
            event = new JSONObject();
            event.putOpt("track_id", trackId);
            event.putOpt("album_id", albumId);
            event.putOpt("source", this.windowEnterType);
        } catch (Exception e) {
            ExceptionHandler.processFatalException(e);
        }
        return event;
    }

    /**
     * The timestamp is taken when the event is created, not when it is uploaded.
     */
    static LogEvent createEvent(int action) {
        LogEvent logEvent = new LogEvent();
        logEvent.action = action;
        logEvent.timestamp = System.currentTimeMillis();
        return logEvent;
    }

    // Serializes the events to JSON, gzips and encrypts the result; null on any failure.
    private static byte[] encodeEvents(List events) {
        if (events == null || events.size() <= 0) {
            return null;
        }
        try {
            JSONArray logs = new JSONArray();
            Iterator it = events.iterator();
            while (it.hasNext()) {
                LogEvent logEvent = (LogEvent) it.next();
                JSONObject entry = new JSONObject();
                entry.putOpt("ac", Integer.valueOf(logEvent.action));
                entry.putOpt("tm", Long.valueOf(logEvent.timestamp));
                // contentJson wins when both it and content are set, and it is stored as a JSON
                // string rather than a nested object.
                if (logEvent.contentJson != null) {
                    entry.putOpt("content", logEvent.contentJson.toString());
                } else {
                    entry.putOpt("content", logEvent.content);
                }
                logs.put(entry);
            }
            JSONObject root = new JSONObject();
            root.put("logs", logs);
            String json = root.toString();
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            try {
                GZIPOutputStream gzip = new GZIPOutputStream(byteArrayOutputStream);
                // The JSON is encoded as UTF-8 before compression.
                gzip.write(json.getBytes("utf-8"));
                gzip.close();
                NetworkConfig.NetworkConfigHolder.getInstance().getParameters();
                return NetworkEnvironment.encrypt(byteArrayOutputStream.toByteArray());
            } catch (IOException e) {
                return null;
            }
        } catch (JSONException e2) {
            return null;
        }
    }

    /**
     * Holds the single uploader, created when this holder class is first used; AudioShareListener
     * reaches it through getInstance.
     */
    public static final class LogUploaderHolder {
        private static final LogUploader INSTANCE = new LogUploader();

        public static LogUploader getInstance() {
            return INSTANCE;
        }
    }
}
