/*
 * Handles the reply to a first-page message request for one account, whose id is the first
 * callback argument. A reply counts only while requestPos still equals the model's first position,
 * and each accepted reply records the refresh time in seconds. A non-empty reply rebuilds the
 * in-memory list, rewrites the account's stored rows and publishes an initial load; an empty one
 * only sends a notice.
 */
package com.uc.infoflow.business.wemedia.homepage.cache;

import com.uc.base.system.SystemUtil;
import com.uc.framework.database.Column;
import com.uc.framework.database.DatabaseHelper;
import com.uc.framework.netapiwrapper.ErrorResponse;
import com.uc.framework.netapiwrapper.Observer;
import com.uc.infoflow.business.wemedia.bean.MsgGroup;
import com.uc.infoflow.business.wemedia.bean.WeMediaInfo;
import com.uc.infoflow.business.wemedia.bean.WemediaResponse;
import com.uc.infoflow.business.wemedia.bean.table.MessageTable;
import com.uc.infoflow.business.wemedia.model.NotifyItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class ColumnPageObserver implements Observer
{
    final MessageModel messageModel;
    final long requestPos;
    
    ColumnPageObserver(final MessageModel messageModel, final long requestPos) {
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
        if (this.requestPos != this.messageModel.getFirstPos(wmId)) {
            return;
        }
        // This is recorded before the empty check, so an empty but current reply still counts as a
        // refresh.
        this.messageModel.lastRefreshTimes.put(wmId, SystemUtil.currentTimeSeconds());
        if (response.groups == null || response.groups.isEmpty()) {
            final MessageModel messageModel = this.messageModel;
            final WeMediaInfo info = (WeMediaInfo)messageModel.dataSource.createDataItem(wmId).getData();
            if (info != null && (info.isSubscribed() || info.isDefault())) {
                messageModel.mergeMessage(info, false);
            }
            // Fewer than 10 real messages gives loadMoreState 2, otherwise 1; the initial-load
            // flag is true here, unlike in the load-more reply.
            if (messageModel.countRealMessages(wmId) < 10) {
                messageModel.notifyObservers(new MessageNotifyItem(wmId, true, 2, NotifyItem.State.LOAD_SUCCESS));
            }
            else {
                messageModel.notifyObservers(new MessageNotifyItem(wmId, true, 1, NotifyItem.State.LOAD_SUCCESS));
            }
            return;
        }
        // When isWhole is anything but 1, the account's list is emptied before the groups are
        // added, so they replace it; with 1 they are added to what is already there.
        if (response.isWhole != 1) {
            this.messageModel.getOrCreateList(wmId).clear();
        }
        MessageModel.addMessages(this.messageModel, wmId, response.groups, false);
        final List cached = (List)this.messageModel.messageLists.get(wmId);
        if (cached != null && !cached.isEmpty()) {
            // replace the stored rows with the first 10 real messages
            this.messageModel.database.delete(new Column[]{MessageTable.WM_ID}, new String[]{wmId}, null);
            final DatabaseHelper database = this.messageModel.database;
            final List toSave = new ArrayList();
            final Iterator<MsgGroup> iterator = cached.iterator();
            int savedCount = 0;
            while (iterator.hasNext()) {
                final MsgGroup message = iterator.next();
                // Entries with viewType -10000 are passed over without counting toward the limit;
                // with 13 entries of which 3 are -10000, all 10 others are saved. Each saved entry
                // gets its wmId set, so its row carries the account key.
                if (message.viewType == -10000) {
                    continue;
                }
                toSave.add(message);
                message.wmId = wmId;
                savedCount++;
                if (savedCount == 10) {
                    break;
                }
            }
            database.saveAll(toSave);
        }
        this.messageModel.publishLoaded(wmId, true);
    }
    
    @Override
    public final void onError(final ErrorResponse errorResponse, final List list) {
        if (list == null || list.size() <= 0) {
            return;
        }
        MessageModel.notifyLoadError(this.messageModel, (String)list.get(0), true);
    }
}
