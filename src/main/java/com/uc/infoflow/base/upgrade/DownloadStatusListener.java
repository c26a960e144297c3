/*
 * Upgrade download listener used for one device model. On status 1005 it hides the progress toast,
 * passes the file named by the URL's last path segment plus the version to the downloader, and
 * saves that name in KeyValueStore. Any other status updates the progress toast.
 */
package com.uc.infoflow.base.upgrade;

import android.net.Uri;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.R;
import com.uc.infoflow.base.download.business.InfoFlowDownloadListener;
import com.uc.infoflow.base.download.business.InfoFlowDownloader;
import com.uc.model.KeyValueStore;
import com.uc.util.base.string.StringUtils;

import java.io.File;

final class DownloadStatusListener implements InfoFlowDownloadListener {

    final UpgradeDialogManager dialogManager;
    final Uri uri;
    final String version;

    DownloadStatusListener(UpgradeDialogManager manager, Uri uri, String version) {
        dialogManager = manager;
        this.uri = uri;
        this.version = version;
    }

    @Override
    public final void onUpdateDownloadStatus(String key, int status, float progress) {
        // Events with an empty key are ignored.
        if (StringUtils.isNotEmpty(key)) {
            if (status == 1005) {
                ToastManager.getInstance().dismissToast();
                // The name matches the one that startUpgradeDownload sent: last path segment
                // followed by version, so app.apk and 2.0 give downloadDir plus app.apk2.0.
                InfoFlowDownloader.getInstance().handleDownloadedUri(Uri.fromFile(new File(InfoFlowDownloader.downloadDir + uri.getLastPathSegment() + version)));
                KeyValueStore.setStringValue("F8E8AABA0D73D6A7E19BD871D614BC3C", uri.getLastPathSegment() + version);
            } else {
                // progress is scaled as a fraction, so 0.42 shows 42.
                ToastManager.getInstance().updateProgressToast(ResTools.getUCString(R.string.download_ucnews_task), (int) (progress * 100), 1000);
            }
        }
    }
}
