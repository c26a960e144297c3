/*
 * Handles the network reply when more messages are loaded for one account, taking the account id
 * from the first callback argument. A reply counts only when the position it was requested from
 * still equals the model's last position, so replies overtaken by newer loads are dropped. An
 * empty page ends loading with a notice; otherwise the groups are appended and published as a
 * non-initial load.
 */
package com.uc.infoflow.business.wemedia.homepage.cache;

import com.uc.framework.netapiwrapper.ErrorResponse;
import com.uc.framework.netapiwrapper.Observer;
import com.uc.infoflow.business.wemedia.bean.WeMediaInfo;
import com.uc.infoflow.business.wemedia.bean.WemediaResponse;
import com.uc.infoflow.business.wemedia.model.NotifyItem;

import java.util.List;

final class ColumnLatestObserver implements Observer
{
    final MessageModel messageModel;
    final long requestPos;
    
    ColumnLatestObserver(final MessageModel messageModel, final long requestPos) {
        this.messageModel = messageModel;
        this.requestPos = requestPos;
    }
    
    @Override
    public final void onSuccess(final Object o, final List list) {
        final WemediaResponse.MsgFeed response = (WemediaResponse.MsgFeed)o;
        if (response == null || list == null || list.size() <= 0) {
            return;
        }
        final String wmId = (String)list.get(0);
        // requestPos was captured when the request was built, so any change in the last position
        // since then means the list has moved on.
        if (this.requestPos != this.messageModel.getLastPos(wmId)) {
            return;
        }
        if (response.groups == null || response.groups.isEmpty()) {
            final MessageModel messageModel = this.messageModel;
            final WeMediaInfo info = (WeMediaInfo)messageModel.dataSource.createDataItem(wmId).getData();
            if (info != null && (info.isSubscribed() || info.isDefault())) {
                messageModel.mergeMessage(info, true);
            }
            // Fewer than 10 real messages gives loadMoreState 2, otherwise 0; for example, 7 real
            // messages sends 2.
            if (messageModel.countRealMessages(wmId) < 10) {
                messageModel.notifyObservers(new MessageNotifyItem(wmId, false, 2, NotifyItem.State.LOAD_SUCCESS));
            }
            else {
                messageModel.notifyObservers(new MessageNotifyItem(wmId, false, 0, NotifyItem.State.LOAD_SUCCESS));
            }
            return;
        }
        MessageModel.addMessages(this.messageModel, wmId, response.groups, true);
        this.messageModel.publishLoaded(wmId, false);
    }
    
    @Override
    public final void onError(final ErrorResponse errorResponse, final List list) {
        if (list == null || list.size() <= 0) {
            return;
        }
        final String wmId = (String)list.get(0);
        MessageModel.notifyLoadError(this.messageModel, wmId, false);
    }
}
