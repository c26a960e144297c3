/*
 * Takes the verified download URL for an upgrade and either reuses an APK already downloaded for
 * the same version or starts a new download through UpgradeDialogManager.
 */
package com.uc.infoflow.base.upgrade;

import android.net.Uri;

import com.uc.infoflow.base.download.business.DownloadVerifyHelper;
import com.uc.infoflow.base.download.business.InfoFlowDownloader;
import com.uc.infoflow.base.upgrade.model.UpgradeModel;
import com.uc.model.KeyValueStore;
import com.uc.util.base.string.StringUtils;

import java.io.File;

final class UpgradeVerifyCallback implements DownloadVerifyHelper.IVerifyCallback
{
	final UpgradeModel upgradeInfo;
	final UpgradeDialogManager dialogManager;

	UpgradeVerifyCallback(UpgradeDialogManager dialogManager, UpgradeModel upgradeInfo)
	{
		this.dialogManager = dialogManager;
		this.upgradeInfo = upgradeInfo;
	}

	public void onVerifyFinished(String url)
	{
		// An empty URL ends the flow with nothing done.
		if (StringUtils.isNotEmpty(url))
		{
			String oldUpgradeFile = KeyValueStore.getStringValue("F8E8AABA0D73D6A7E19BD871D614BC3C");
			// A stored file name is reused only if it contains the model's version string, for
			// example a name containing "2.1" for version "2.1"; otherwise a download starts.
			if (!StringUtils.isNotEmpty(oldUpgradeFile) || !oldUpgradeFile.contains(upgradeInfo.mVersion))
			{
				UpgradeDialogManager.startUpgradeDownload(dialogManager, url, upgradeInfo);
			}
			else
			{
				// The stored name is appended directly to downloadDir; if that file is gone, the
				// download is started again.
				String path = InfoFlowDownloader.downloadDir + oldUpgradeFile;
				File file = new File(path);
				if (file.exists())
				{
					InfoFlowDownloader.getInstance().handleDownloadedUri(Uri.fromFile(file));
				}
				else
				{
					UpgradeDialogManager.startUpgradeDownload(dialogManager, url, upgradeInfo);
				}
			}
		}
	}
}
