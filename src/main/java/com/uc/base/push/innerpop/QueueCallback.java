/*
 * Queues a push message for an in-app popup once the database helper calls back, whatever integer
 * it reports, then asks the popup manager to show.
 */
package com.uc.base.push.innerpop;

import com.uc.base.push.PushMessage;
import com.uc.base.push.business.PushDbBussinessHelper;

final class QueueCallback implements PushDbBussinessHelper.ICallback {
    final InnerPopHandler owner;
    final PushMessage message;

    QueueCallback(InnerPopHandler innerPopHandler, PushMessage pushMessage) {
        this.owner = innerPopHandler;
        this.message = pushMessage;
    }

    @Override // com.uc.base.push.business.PushDbBussinessHelper.ICallback
    public final void onCallback(int i) {
        InnerPopManager popManager = this.owner.popManager;
        InnerPopManager.PopItem popItem = new InnerPopManager.PopItem();
        popItem.pushMessage = this.message;
        popManager.mQueue.add(popItem);
        // Show runs after the add, so the new item is already in the queue when it does.
        this.owner.popManager.show();
    }
}
