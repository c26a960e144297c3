/*
 * Exposes the message list stored under one account id in the model's messageLists map as an
 * indexed data list, reading the map on every call so later changes show through.
 */
package com.uc.infoflow.business.wemedia.homepage.cache;

import com.uc.infoflow.business.wemedia.bean.MsgGroup;
import com.uc.infoflow.business.wemedia.model.IDataList;

import java.util.List;

final class ColumnDataList implements IDataList {
    final MessageModel messageModel;
    final String wmId;
    
    ColumnDataList(final MessageModel messageModel, final String wmId) {
        this.messageModel = messageModel;
        this.wmId = wmId;
    }
    
    @Override
    public final Object getItem(final int index, final Object... args) {
        final List<MsgGroup> list = (List<MsgGroup>)this.messageModel.messageLists.get(this.wmId);
        if (list == null) {
            return null;
        }
        // Callers must keep index within 0 to getCount()-1; list.get throws otherwise.
        return list.get(index);
    }
    
    @Override
    public final int getCount(final Object... args) {
        final List list = (List)this.messageModel.messageLists.get(this.wmId);
        if (list == null) {
            return 0;
        }
        return list.size();
    }
}
