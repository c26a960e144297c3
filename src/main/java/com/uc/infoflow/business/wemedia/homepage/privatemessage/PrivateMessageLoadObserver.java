package com.uc.infoflow.business.wemedia.homepage.privatemessage;

import com.uc.framework.database.DbColumn;
import com.uc.framework.netapiwrapper.ErrorResponse;
import com.uc.framework.netapiwrapper.Observer;
import com.uc.infoflow.business.wemedia.bean.PrivateMessage;
import com.uc.infoflow.business.wemedia.bean.table.PrivateMessageTable;
import com.uc.infoflow.business.wemedia.bean.WemediaResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the server response of PrivateMessageModel.loadHistory.
 */
final class PrivateMessageLoadObserver implements Observer {
	final PrivateMessageModel model;

	PrivateMessageLoadObserver(PrivateMessageModel model) {
		this.model = model;
	}

	@Override
	public final void onSuccess(Object content, List params) {
		WemediaResponse.MessageList messageList = (WemediaResponse.MessageList) content;
		if (messageList != null && messageList.messages != null) {
			// A page that is not whole (isWhole not 1) clears the model first, so the response replaces the in-memory
			// list instead of merging into it.
			if (messageList.isWhole != 1) {
				model.clear();
			}
			// Size before the merge; the difference gives the number of messages added.
			int origcount = model.messages.size();
			if (PrivateMessageModel.mergeMessages(model, false, messageList.messages)) {
				// keep at most 20 messages in memory
				if (model.messages.size() > 20) {
					while (model.messages.size() > 20) {
						model.messages.remove(0);
					}
				}
				// The flag is true only when the page is whole and fewer than 10 messages remain.
				model.notifyObservers(new MessageChangeItem(true, model.messages.size() - origcount, messageList.isWhole > 0 && (model.messages.size() < 10)));
				// replace the cached messages of this wemedia with the first 20 ones
				model.database.delete(new DbColumn[]{PrivateMessageTable.WEMEDIA_ID}, new String[]{model.wemediaId}, null);
				List<PrivateMessage> trimedMessages = new ArrayList<PrivateMessage>();
				int messageSize = Math.min(20, model.messages.size());
				for (int i = 0; i < messageSize; i++) {
					trimedMessages.add((PrivateMessage) model.messages.get(i));
				}
				model.database.insertAll(trimedMessages);
			}
		} else {
			// A null list or null items adds nothing but reports the whole current size. The flag
			// defaults to true when the response itself is null.
			model.notifyObservers(new MessageChangeItem(true, model.messages.size(), messageList != null ? messageList.isWhole > 0 : true));
		}
	}

	@Override
	public final void onError(ErrorResponse error, List parameters) {
		// A failed load adds nothing. The flag is true while fewer than 10 messages are held.
		model.notifyObservers(new MessageChangeItem(true, 0, model.messages.size() < 10));
	}
}
