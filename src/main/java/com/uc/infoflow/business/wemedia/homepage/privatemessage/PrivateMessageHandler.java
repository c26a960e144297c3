/*
 * Handler on the given looper that reacts only to message id 2 by asking its owning updater to
 * schedule a refresh; every other id is ignored.
 */
package com.uc.infoflow.business.wemedia.homepage.privatemessage;

import android.os.Looper;
import android.os.Message;

import com.uc.framework.NovelHandler;

final class PrivateMessageHandler extends NovelHandler {
    final PrivateMessageUpdater owner;

    PrivateMessageHandler(PrivateMessageUpdater owner, String threadName, Looper looper) {
        super(threadName, looper);
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                owner.scheduleRefresh();
                break;
            default:
                break;
        }
    }
}
