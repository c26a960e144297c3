/*
 * Completion callback for one LogUploader batch. Success drops the in-flight events, and failure
 * moves them back into the pending buffer so a later flush resends them. Either way sendingEvents
 * ends empty, which lets flushEvents start the next batch.
 */
package com.uc.infoflow.business.audios.stats;

import com.uc.framework.netapiwrapper.ErrorResponse;
import com.uc.framework.netapiwrapper.Observer;

import java.util.List;

final class LogUploadObserver implements Observer {
    final LogUploader uploader;

    LogUploadObserver(LogUploader logUploader) {
        this.uploader = logUploader;
    }

    @Override // com.uc.framework.netapiwrapper.Observer
    public final void onSuccess(Object result, List list) {
        this.uploader.sendingEvents.clear();
    }

    @Override // com.uc.framework.netapiwrapper.Observer
    public final void onError(ErrorResponse errorResponse, List list) {
        // Copying before clearing matters; in the reverse order the failed events would be lost.
        this.uploader.pendingEvents.events.addAll(this.uploader.sendingEvents);
        this.uploader.sendingEvents.clear();
    }
}
