/*
 * Handles the result of a record load: it saves the record count, tells the dispatcher the count
 * changed, fills or empties the open window's list, and reports a history view when asked to.
 */
package com.uc.infoflow.business.newsrecord;

import android.view.View;
import com.uc.framework.MsgIds;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.business.newsrecord.db.NewsDataModel;
import com.uc.model.KeyValueStore;

import java.util.ArrayList;
import java.util.List;

final class RecordLoadCallback implements NewsDataModel.IOnGetCallback {
    final boolean reportStats;
    final NewsRecordController controller;

    RecordLoadCallback(NewsRecordController recordController, boolean report) {
        super();
        controller = recordController;
        reportStats = report;
    }

    @Override
    public final void onResult(List list) {
        // A null list leaves the stored count as it was, but the window below still switches to
        // its empty state.
        if (list != null) {
            // Stores the record count and tells the personal centre, which shows it, that it changed
            KeyValueStore.setIntValue("D1D9B9933E216E71B492E77DE767C32D", list.size());
            controller.mDispatcher.sendEmptyMessage(MsgIds.MSG_UPDATE_HISTORY_COUNT, 0L);
        }
        // The controller clears recordWindow when the window closes, so a load that finishes later
        // changes no UI.
        if (controller.recordWindow != null) {
            NewsRecordWindow recordWindow = controller.recordWindow;
            if (list != null && list.size() > 0) {
                recordWindow.titleBar.setSelectedCount(list.size());
                recordWindow.adapter.setData(list);
                // The view that is not shown is set to INVISIBLE, not GONE.
                recordWindow.emptyLayout.setVisibility(View.INVISIBLE);
                recordWindow.listView.setVisibility(View.VISIBLE);
            } else {
                recordWindow.titleBar.setSelectedCount(0);
                recordWindow.adapter.setData(new ArrayList());
                recordWindow.emptyLayout.setVisibility(View.VISIBLE);
                recordWindow.listView.setVisibility(View.INVISIBLE);
            }
        }
        // Only the load started when the window becomes the current one asks for this report.
        if (reportStats) {
            InfoFlowStatReporter.getInstance();
            InfoFlowStatReporter.reportHistoryClick(list != null ? list.size() : 0);
        }
    }
}
