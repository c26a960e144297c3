/*
 * Handles the two buttons of the upgrade dialog built by UpgradeController. No forwards to the
 * listener's cancel handler. Yes forwards to its confirm handler and then starts verification and
 * download. Both report a click statistic.
 */
package com.uc.infoflow.base.upgrade;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.dialog.BaseDialog;
import com.uc.framework.ui.widget.dialog.DialogWindow;
import com.uc.framework.ui.widget.dialog.IDialogOnClickListener;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.R;
import com.uc.infoflow.base.download.business.DownloadVerifyHelper;
import com.uc.infoflow.base.download.business.InfoFlowDownloader;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.base.upgrade.model.UpgradeModel;

import java.io.File;

final class UpgradeDialogClickListener implements IDialogOnClickListener
{
	final UpgradeModel upgradeInfo;
	final UpgradeDialogManager dialogManager;

	UpgradeDialogClickListener(UpgradeDialogManager dialogManager, UpgradeModel upgradeInfo)
	{
		this.dialogManager = dialogManager;
		this.upgradeInfo = upgradeInfo;
	}

	/**
	 * Each branch still reports its statistic when the listener is null, and every click returns
	 * false.
	 */
	public boolean onDialogClick(DialogWindow dialog, int which, Object data)
	{
		if (which == BaseDialog.ID_BUTTON_NO)
		{
			if (dialogManager.listener != null)
			{
				dialogManager.listener.onUpgradeDialogCancel(upgradeInfo);
			}
			InfoFlowStatReporter.getInstance();
			// Arguments (0, 1) record No; (0, 0) below records Yes.
			InfoFlowStatReporter.reportAlertClick(0, 1);
		}
		else if (which == BaseDialog.ID_BUTTON_YES)
		{
			if (dialogManager.listener != null)
			{
				dialogManager.listener.onUpgradeDialogConfirm(upgradeInfo);
			}
			UpgradeDialogManager manager = dialogManager;
			UpgradeModel model = upgradeInfo;
			// A positive downloadTaskId means a download is already under way, so only a toast is
			// shown.
			if (manager.downloadTaskId > 0L)
			{
				ToastManager.getInstance().showToast(ResTools.getUCString(R.string.download_ucnews_task), 0);
			}
			else
			{
				// The download directory is created if missing before DownloadVerifyHelper passes
				// its result to UpgradeVerifyCallback.
				File downloadDir = new File(InfoFlowDownloader.downloadDir);
				if (!downloadDir.exists())
				{
					downloadDir.mkdirs();
				}
				new DownloadVerifyHelper();
				DownloadVerifyHelper.dispatchVerifyResult(model, new UpgradeVerifyCallback(manager, model));
			}
			InfoFlowStatReporter.getInstance();
			InfoFlowStatReporter.reportAlertClick(0, 0);
		}
		return false;
	}
}
