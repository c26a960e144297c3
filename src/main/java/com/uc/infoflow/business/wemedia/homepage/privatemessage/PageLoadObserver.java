/*
 * Handles a page-load result for a PrivateMessageModel. On success it merges the returned messages
 * into the model and notifies the model's observers with a MessageChangeItem. On error it notifies
 * with zero new messages.
 */
package com.uc.infoflow.business.wemedia.homepage.privatemessage;

import com.uc.framework.netapiwrapper.ErrorResponse;
import com.uc.framework.netapiwrapper.Observer;
import com.uc.infoflow.business.wemedia.bean.WemediaResponse;

import java.util.List;

final class PageLoadObserver implements Observer {
    final PrivateMessageModel owner;

    PageLoadObserver(PrivateMessageModel self) {
        this.owner = self;
    }

    @Override
    public final void onSuccess(Object response, List defaultResponseList) {
        WemediaResponse.MessageList result = (WemediaResponse.MessageList) response;
        // A null result or a null message list sends no notification at all.
        if (result != null && result.messages != null) {
            // The new-message count is how much owner.messages grows across the merge, so 20
            // before and 35 after gives 15. The third flag is true when result.isWhole is
            // positive.
            int oldSize = owner.messages.size();
            PrivateMessageModel.mergeMessages(owner, true, result.messages);
            int newSize = owner.messages.size();
            MessageChangeItem item = new MessageChangeItem(false, newSize - oldSize, result.isWhole > 0);
            owner.notifyObservers(item);
        }
    }

    @Override
    public final void onError(ErrorResponse errorResponse, List defaultResponseList) {
        // On failure the third flag is true only while the model holds fewer than 10 messages, so
        // 9 gives true and 10 gives false.
        MessageChangeItem item = new MessageChangeItem(false, 0, owner.messages.size() < 10);
        owner.notifyObservers(item);
    }
}
