/*
 * When the database helper calls back, hands the push record to HeadsUpManager.enqueue with the
 * session's extras. The id passed to the callback is not used.
 */
package com.uc.base.push;

import com.uc.base.push.business.PushDbBussinessHelper;

final class PushDbCallback implements PushDbBussinessHelper.ICallback {
    final PushNotification pushRecord;
    final PushMessageShower session;
    final int type;
    final HeadsUpManager owner;

    PushDbCallback(PushMessageShower session, HeadsUpManager owner, int type, PushNotification pushRecord) {
        this.session = session;
        this.owner = owner;
        this.type = type;
        this.pushRecord = pushRecord;
    }

    @Override
    public final void onCallback(int id) {
        this.owner.enqueue(this.type, this.pushRecord, this.session.extras);
    }
}
