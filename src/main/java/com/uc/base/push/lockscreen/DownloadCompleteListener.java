/*
 * Reacts to a finished resource download by reloading the stored lock-screen push message. When
 * that message's image is now cached, it sends command 22 with the message's bundle through the
 * push intent factory.
 */
package com.uc.base.push.lockscreen;

import com.uc.base.push.PushMessage;
import com.uc.base.push.helper.LockScreenPushStore;
import com.uc.base.push.intent.PushIntentFactory;
import com.uc.base.system.context.AppContext;

final class DownloadCompleteListener implements ResDownloader.IDownloadTaskStateListener {
    final LockScreenManager owner;

    DownloadCompleteListener(LockScreenManager lockScreenManager) {
        this.owner = lockScreenManager;
    }

    @Override // com.uc.base.push.lockscreen.ResDownloader.IDownloadTaskStateListener
    public final void onComplete() {
        PushMessage pushMessage = LockScreenPushStore.getMessage();
        if (pushMessage != null) {
            LockScreenData lockScreenData = new LockScreenData(pushMessage);
            // A missing stored message or an image that is still uncached ends the call without
            // sending anything.
            if (LockScreenManager.isCached(lockScreenData)) {
                PushIntentFactory.sendCommand(AppContext.getApplicationContext(), 22, lockScreenData.getBundle());
            }
        }
    }
}
