/*
 * Handles the result of an offline record query and fills the controller's offline window. If the
 * controller has no window, nothing is counted or reported. Read and unread counts cover the whole
 * result, while the window receives only downloaded records. A null result is treated as empty:
 * all counts are 0, the stat is still reported, and an empty list is pushed to the window.
 */
package com.uc.infoflow.business.offline;

import com.uc.framework.database.DaoObserver;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.business.offline.model.OfflineRecord;

import java.util.ArrayList;
import java.util.List;

final class OfflineQueryObserver implements DaoObserver {
    final OfflineController controller;

    OfflineQueryObserver(OfflineController offlineController) {
        this.controller = offlineController;
    }

    @Override
    public final void onResult(Object result) {
        // The DAO result is cast unchecked, so any result that is not a list of OfflineRecord
        // fails here or in the loop.
        List<OfflineRecord> list = (List) result;
        if (this.controller.offlineWindow != null) {
            ArrayList arrayList = new ArrayList();
            int readCount = 0;
            int unreadCount = 0;
            if (list != null) {
                int unread = 0;
                for (OfflineRecord entity : list) {
                    if (entity.isBeRead()) {
                        readCount++;
                    } else {
                        unread++;
                    }
                    // Read and unread counts cover every record, but only downloaded records
                    // (downloadState 1) are listed and counted in offlineCount.
                    if (entity.downloadState == 1) {
                        arrayList.add(entity);
                    }
                }
                unreadCount = unread;
            }
            // Example: 5 records, 2 of them read and 3 downloaded, give offlineCount 3,
            // clickedCount 2 and unclickedCount 3.
            this.controller.offlineCount = arrayList.size();
            this.controller.clickedCount = readCount;
            this.controller.unclickedCount = unreadCount;
            InfoFlowStatReporter.getInstance();
            // The counts are stored on the controller before reporting, so the stat reads the
            // values just computed.
            InfoFlowStatReporter.reportOfflineClickInto(this.controller.requestId, this.controller.offlineCount, this.controller.clickedCount, this.controller.unclickedCount);
            this.controller.offlineWindow.setItems(arrayList);
        }
    }
}
