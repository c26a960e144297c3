/*
 * Load callback that ignores its result; it is used where a load is started but its records are
 * not needed, as when startup finishes.
 */
package com.uc.infoflow.business.newsrecord;

import com.uc.infoflow.business.newsrecord.db.NewsDataModel;

import java.util.List;

final class EmptyLoadCallback implements NewsDataModel.IOnGetCallback {
    final NewsRecordController controller;

    EmptyLoadCallback(NewsRecordController recordController) {
        super();
        controller = recordController;
    }

    @Override
    public final void onResult(List list) {
    }
}
