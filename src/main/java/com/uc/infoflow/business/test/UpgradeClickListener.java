/*
 * Starts the test build download when the upgrade dialog's yes button is pressed, handing the
 * build URL to the InfoFlowDownloader. Other buttons do nothing, and the handler always returns
 * false.
 */
package com.uc.infoflow.business.test;

import com.uc.framework.ui.widget.dialog.DialogWindow;
import com.uc.framework.ui.widget.dialog.IDialogOnClickListener;
import com.uc.infoflow.base.download.business.InfoFlowDownloader;

final class UpgradeClickListener implements IDialogOnClickListener {
    final TestUpgradeInfo upgradeInfo;
    final TestToolWindow.UpgradeCheckTask upgradeTask;

    UpgradeClickListener(TestToolWindow.UpgradeCheckTask upgradeCheckTask, TestUpgradeInfo testUpgradeInfo) {
        this.upgradeTask = upgradeCheckTask;
        this.upgradeInfo = testUpgradeInfo;
    }

    @Override
    public final boolean onDialogClick(DialogWindow dialogWindow, int buttonId, Object data) {
        if (buttonId == DialogWindow.BUTTON_ID_YES) {
            InfoFlowDownloader.getInstance();
            InfoFlowDownloader.enqueueDownload(this.upgradeInfo.buildUrl(), false, "");
        }
        return false;
    }
}
