/*
 * Handles the locally cached messages for the model, but only while the in-memory list is empty. A
 * non-empty cache is added and announced with its count, and either way loadHistory then asks the
 * server.
 */
package com.uc.infoflow.business.wemedia.homepage.privatemessage;

import com.uc.framework.database.DaoObserver;

import java.util.List;

final class LocalLoadObserver implements DaoObserver {
    final PrivateMessageModel model;

    LocalLoadObserver(PrivateMessageModel model) {
        this.model = model;
    }

    @Override
    public final void onResult(Object result) {
        List messageList = (List) result;
        if (model.messages.isEmpty()) {
            if (messageList != null && messageList.size() > 0) {
                model.messages.addAll(messageList);
                model.notifyObservers(new MessageChangeItem(true, model.messages.size(), false));
                model.loadHistory();
			} else {
				model.loadHistory();
			}
		}
	}
}
