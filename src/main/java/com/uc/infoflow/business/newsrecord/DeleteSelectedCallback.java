/*
 * Deletes the records selected in edit mode after a full load, reports the stored total and the
 * deleted count, then reloads the window's list.
 */
package com.uc.infoflow.business.newsrecord;

import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.business.newsrecord.db.NewsDataModel;

import java.util.List;

final class DeleteSelectedCallback implements NewsDataModel.IOnGetCallback {
    final List selectedItems;
    final NewsRecordController controller;

    DeleteSelectedCallback(NewsRecordController recordController, List list) {
        super();
        controller = recordController;
        selectedItems = list;
    }

    @Override
    public final void onResult(List list) {
        int totalCount = list != null ? list.size() : 0;
        int deleteCount = selectedItems != null ? selectedItems.size() : 0;
        NewsDataModel.NewsDataModelHolder.getInstance().deleteItems(selectedItems);
        InfoFlowStatReporter.getInstance();
        // Example: 10 stored records with 3 selected reports (10, 3); a null list counts as 0.
        InfoFlowStatReporter.reportHistoryDelete(totalCount, deleteCount);
        controller.loadRecords(false);
    }
}
