/*
 * Share-window listener that logs a share through the shared LogUploader when a platform is
 * picked. The event has action 2, carries the audio and album ids and is flushed tagged with the
 * platform id. The other callbacks do nothing, and no platform list is supplied.
 */
package com.uc.infoflow.business.audios.stats;

import android.content.Intent;

import com.uc.application.infoflow.model.bean.LogEvent;
import com.uc.infoflow.business.share.SharePlatformWindow;
import com.uc.infoflow.business.share.export.SharePlatformInfo;

import java.util.ArrayList;

import org.json.JSONObject;

public final class AudioShareListener implements SharePlatformWindow.IPlatformWindowListener {
    private String albumId;
    private String audioId;

    public AudioShareListener(String audioId, String albumId) {
        this.audioId = audioId;
        this.albumId = albumId;
    }

    @Override // com.uc.infoflow.business.share.SharePlatformWindow.IPlatformWindowListener
    public final void onDoodleClick(Intent intent) {
    }

    @Override // com.uc.infoflow.business.share.SharePlatformWindow.IPlatformWindowListener
    public final ArrayList getSharePlatformInfoList() {
        return null;
    }

    @Override // com.uc.infoflow.business.share.SharePlatformWindow.IPlatformWindowListener
    public final void onPlatformWindowPop() {
    }

    @Override // com.uc.infoflow.business.share.SharePlatformWindow.IPlatformWindowListener
    public final void onSharePlatformSeleted(SharePlatformInfo platformInfo) {
        StringBuilder sb = new StringBuilder("platform:");
        sb.append(platformInfo.id);
        sb.append(" audioId:");
        sb.append(this.audioId);
        sb.append(" albumId:");
        sb.append(this.albumId);
        // These steps repeat LogUploader.recordEvent, except that the platform id goes to
        // flushEvents so the request carries from_pf.
        LogUploader logUploader = LogUploader.LogUploaderHolder.getInstance();
        LogEvent createEvent = LogUploader.createEvent(2);
        JSONObject buildEventObject = logUploader.buildEventObject(this.audioId, this.albumId);
        StringBuilder sb2 = new StringBuilder("mAlbumWindowEnterType:");
        sb2.append(logUploader.windowEnterType);
        createEvent.contentJson = buildEventObject;
        // The event goes straight into the uploader's pending buffer. flushEvents sends it now
        // only if no earlier batch is still in flight; otherwise it waits for a later flush.
        logUploader.pendingEvents.events.add(createEvent);
        logUploader.flushEvents(platformInfo.id);
    }
}
