/*
 * Holds the current upgrade dialog and starts the upgrade package download. startUpgradeDownload
 * sets the downloader's target name to the model version. For one device model it then registers a
 * DownloadStatusListener and drives a progress toast itself; for all others it enqueues a plain
 * download with a simple toast. applyTextColor swaps a placeholder in dialog text for the theme
 * color in hex.
 */
package com.uc.infoflow.base.upgrade;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.R;
import com.uc.infoflow.base.download.business.InfoFlowDownloader;
import com.uc.infoflow.base.upgrade.model.UpgradeModel;
import com.uc.util.base.string.StringUtils;

public final class UpgradeDialogManager {

    /**
     * Supplies the button texts for each model and receives confirm, cancel, close and show events
     * from the upgrade dialog.
     */
    public static interface IUpgradeDialogListener {
        public String getUpgradeDialogConfirmText(UpgradeModel upgradeModel);

        public String getUpgradeDialogCancelText(UpgradeModel upgradeModel);

        public void onUpgradeDialogConfirm(UpgradeModel upgradeModel);

        public void onUpgradeDialogCancel(UpgradeModel upgradeModel);

        public void onUpgradeDialogClose(UpgradeModel upgradeModel);

        public void onUpgradeDialogShow();

        public void onUpgradingDialogCancel();

    }

    public static interface IPluginUpgradeDialogListener {
        public void onFlashUpgradeConfirm(UpgradeModel upgradeModel);
    }

    private Context mContext;
    private UpgradeDialog dialog;
    /** Nothing sets it: each confirm verifies again, and a package already downloaded is reused. */
    long downloadTaskId;
    IUpgradeDialogListener listener;
    long lastShowTime;

    static void startUpgradeDownload(UpgradeDialogManager manager, String url, UpgradeModel upgradeModel) {
        InfoFlowDownloader downloader = InfoFlowDownloader.getInstance();
        // The finished download whose name holds the version is remembered as the upgrade package.
        InfoFlowDownloader.getInstance().mTargetName = upgradeModel.mVersion;
        String version = upgradeModel.mVersion;
        // 该机型单独处理下载并显示进度
        if (StringUtils.equals(Build.MODEL, "HUAWEI NXT-AL10")) {
            Uri uri = Uri.parse(url);
            // The uri and version given to the listener must match the name sent in the stat
            // event, because the listener rebuilds the file path from them.
            downloader.addListener(new DownloadStatusListener(manager, uri, upgradeModel.mVersion));
            InfoFlowDownloader.sendStatEvent(url, InfoFlowDownloader.downloadDir, uri.getLastPathSegment() + upgradeModel.mVersion);
            ToastManager.getInstance().showStyledToast((byte) 9, ResTools.getUCString(R.string.download_ucnews_task), 0, ResTools.getColor("default_dark"));
            ToastManager.getInstance().showProgressToast(ResTools.getUCString(R.string.download_ucnews_task), 0.0F, 0.1F, 500L, true);
        } else {
            InfoFlowDownloader.enqueueDownload(url, false, version);
            ToastManager.getInstance().showToast(ResTools.getUCString(R.string.download_ucnews_task), 0);
        }
    }

    public UpgradeDialogManager(Context context) {
        mContext = context;
    }

    public final void dismissDialog() {
        // The null check and the reset make repeated calls do nothing once the dialog is gone.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public static String applyTextColor(String text) {
        // A null text returns null without reading the color.
        if (text == null) {
            return null;
        }
        int color = ResTools.getColor("constant_yellow");
        // Each channel is written as two lowercase hex digits, so red 255, green 204 and blue 0
        // give #ffcc00. replaceAll treats the placeholder as a regex, which contains no special
        // characters here.
        text = text.replaceAll("=updata_textcolor=", "#" + String.format("%02x", Color.red(color)) + String.format("%02x", Color.green(color)) + String.format("%02x", Color.blue(color)));
        return text;
    }

}
