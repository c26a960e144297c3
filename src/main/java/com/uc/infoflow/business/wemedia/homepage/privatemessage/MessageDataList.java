/*
 * Adapter-facing view over the model's messages list: getItem and getCount read that list directly
 * on each call, so the adapter sees whatever the model currently holds.
 */
package com.uc.infoflow.business.wemedia.homepage.privatemessage;

import com.uc.infoflow.business.wemedia.bean.PrivateMessage;
import com.uc.infoflow.business.wemedia.model.IDataList;

final class MessageDataList implements IDataList {
    final PrivateMessageModel model;

    MessageDataList(PrivateMessageModel privateMessageModel) {
        this.model = privateMessageModel;
    }

    @Override
    public final Object getItem(int position, Object[] args) {
        // The extra args are ignored, and position indexes straight into the model's list.
        return (PrivateMessage) this.model.messages.get(position);
    }

    @Override
    public final int getCount(Object... args) {
        return this.model.messages.size();
    }
}
