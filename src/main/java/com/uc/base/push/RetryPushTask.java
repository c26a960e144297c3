/*
 * Run one second after HeadsUpManager drops a pending heads-up push. It sends the message back
 * through a new PushDispatcher with the manager's latest extras.
 */
package com.uc.base.push;

final class RetryPushTask implements Runnable {
    final PushNotification pushRecord;
    final HeadsUpManager owner;

    RetryPushTask(HeadsUpManager owner, PushNotification pushRecord) {
        this.owner = owner;
        this.pushRecord = pushRecord;
    }

    // Re-dispatches the push message with style "1"
    @Override
    public final void run() {
        PushMessage pushMessage = this.pushRecord.pushMsg;
        // The message's own map is changed in place.
        pushMessage.notificationData.put("style", "1");
        new PushDispatcher(this.owner.mContext, false, false).processPushMessage(pushMessage, this.owner.pushExtras);
    }
}
