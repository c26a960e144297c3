/*
 * Runs when the main message queue goes idle. It forwards the activity's intent extras as command
 * 18 and then finishes the activity; returning false removes the handler after this single run.
 */
package com.uc.base.push.lockscreen;

import android.os.MessageQueue;

import com.uc.base.push.intent.PushIntentFactory;

final class UnlockIdleHandler implements MessageQueue.IdleHandler {
    final UnLockActivity activity;

    UnlockIdleHandler(UnLockActivity unLockActivity) {
        this.activity = unLockActivity;
    }

    @Override // android.os.MessageQueue.IdleHandler
    public final boolean queueIdle() {
        PushIntentFactory.sendCommand(this.activity.getApplicationContext(), 18, this.activity.getIntent().getExtras());
        this.activity.finish();
        return false;
    }
}
