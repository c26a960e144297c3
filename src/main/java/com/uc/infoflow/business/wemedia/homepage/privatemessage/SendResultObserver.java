/*
 * Receives the network result of a send and writes the outcome back to both the model's database
 * and the in-memory message. On success the first parsed message takes the server id and status 0.
 * On error it takes status 2. Either path notifies model observers with a null item, which makes
 * the presenter redraw without moving the list, and reports a stats event.
 */
package com.uc.infoflow.business.wemedia.homepage.privatemessage;

import com.uc.framework.database.Column;
import com.uc.framework.netapiwrapper.ErrorResponse;
import com.uc.framework.netapiwrapper.Observer;
import com.uc.infoflow.business.wemedia.bean.PrivateMessage;
import com.uc.infoflow.business.wemedia.bean.table.PrivateMessageTable;
import com.uc.infoflow.business.wemedia.bean.WemediaResponse;
import com.uc.infoflow.business.wemedia.model.NotifyItem;
import com.uc.infoflow.business.wemedia.stats.WeMediaStats;

import java.util.List;

final class SendResultObserver implements Observer {
    final PrivateMessageModel model;

    SendResultObserver(PrivateMessageModel privateMessageModel) {
        this.model = privateMessageModel;
    }

    @Override
    public final void onSuccess(Object obj, List parsedResult) {
        WemediaResponse.CreateResult sentResult = (WemediaResponse.CreateResult) obj;
        // A null result or an empty parsed list changes nothing, so the message keeps its earlier
        // status.
        if (sentResult != null && parsedResult != null && parsedResult.size() != 0) {
            PrivateMessage privateMessage = (PrivateMessage) parsedResult.get(0);
            // The database row is matched by the message's old wmId and id, so this update has to
            // run before the id is replaced with the server's. Swapping the order would look up
            // the new id and miss the row.
            this.model.database.update(new Column[]{PrivateMessageTable.ID, PrivateMessageTable.STATUS}, new String[]{sentResult.id, "0"}, privateMessage.wmId, privateMessage.id);
            privateMessage.id = sentResult.id;
            privateMessage.status = 0;
            this.model.notifyObservers((NotifyItem) null);
            WeMediaStats.Holder.getInstance();
            WeMediaStats.reportHomePrivate(this.model.pageListener, "private_send_success");
        }
    }

    @Override
    public final void onError(ErrorResponse errorResponse, List parsedResult) {
        // errorResponse is not read; only the first parsed message is needed to mark the failure.
        if (parsedResult != null && parsedResult.size() != 0) {
            PrivateMessage privateMessage = (PrivateMessage) parsedResult.get(0);
            this.model.database.update(new Column[]{PrivateMessageTable.STATUS}, new String[]{"2"}, privateMessage.wmId, privateMessage.id);
            privateMessage.status = 2;
            this.model.notifyObservers((NotifyItem) null);
            WeMediaStats.Holder.getInstance();
            WeMediaStats.reportHomePrivate(this.model.pageListener, "private_send_fail");
        }
    }
}
