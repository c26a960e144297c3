/*
 * Both callbacks lock the owning ArticleStatManager while they work and finish by emptying its
 * pendingUploads.
 */
package com.uc.infoflow.base.stat;

import com.uc.application.infoflow.model.network.api.ResponseListener;
import com.uc.application.infoflow.model.network.entity.ResponseError;
import com.uc.application.infoflow.model.network.response.ResponsePayload;

/**
 * The answer to an upload of article log events: sent events are dropped; on an error they go
 * back in front of the buffer for the next upload. Either way the next batch may go.
 */
final class SyncCallTask implements ResponseListener {
    final ArticleStatManager owner;

    SyncCallTask(ArticleStatManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onResponse(ResponsePayload responsePayload) {
        synchronized (this.owner) {
            this.owner.pendingUploads.clear();
        }
    }

    @Override
    public final void onErrorResponse(ResponseError responseError) {
        synchronized (this.owner) {
            // Inserting at index 0 puts the failed events back in their order, ahead of anything
            // logged since: with [c] buffered and [a, b] pending, the buffer becomes [a, b, c].
            this.owner.statBuffer.events.addAll(0, this.owner.pendingUploads);
            this.owner.pendingUploads.clear();
        }
    }
}
