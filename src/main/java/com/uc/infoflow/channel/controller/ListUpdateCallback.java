/*
 * Passes article model updates on to the controller: a list update refreshes the data of every
 * tab, and a network error shows a refresh-failed toast.
 */
package com.uc.infoflow.channel.controller;

import com.uc.application.infoflow.model.articlemodel.InfoFlowChannelArticleModel;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.R;

final class ListUpdateCallback implements InfoFlowChannelArticleModel.IUpdateListViewCallBack {
    final InfoFlowController controller;

    ListUpdateCallback(InfoFlowController infoFlowController) {
        controller = infoFlowController;
    }

    @Override
    public final void updateListView() {
        controller.notifyAllTabsDataChanged();
    }

    @Override
    public final void onNetError() {
        // The toast text is fixed and does not depend on the error.
        ToastManager.getInstance().showToast(ResTools.getUCString(R.string.infoflow_constellation_refresh_fail), 0);
    }
}
