/*
 * Re-queues a failed audio request when its delayed retry message arrives. For what 1001 it hands
 * the AudioRequestInfo in obj back to the shared manager along with the owning requester, and it
 * ignores every other message.
 */
package com.uc.infoflow.business.audios.model.vps;

import android.os.Handler;
import android.os.Message;

final class RequestHandler extends Handler {
    final AudioVpsRequester requester;

    RequestHandler(AudioVpsRequester audioVpsRequester) {
        this.requester = audioVpsRequester;
    }

    @Override
    public final void dispatchMessage(Message message) {
        if (message.what == 1001) {
            AudioRequestInfo audioRequestInfo = (AudioRequestInfo) message.obj;
            AudioFlvRequestManager.getInstance().addRequest(audioRequestInfo, this.requester);
        }
    }
}
