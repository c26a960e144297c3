/*
 * Chooses what a tap on a download button does, using the widget's download URL as the only key.
 * In order, it tries to launch a stored package for the URL, then looks up the downloader's task
 * and the status map entry under the same URL. If there is no task, the card handles action 124.
 * Status 1005 installs the file, status 1006 or 1008 restarts the task, and anything else
 * (including no status entry) pauses it.
 */
package com.uc.infoflow.channel.widget.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.uc.base.system.app.AppContext;
import com.uc.infoflow.base.download.DownloadTask;
import com.uc.infoflow.base.download.business.InfoFlowDownloader;
import com.uc.infoflow.channel.util.ChannelUtils;
import com.uc.util.base.string.StringUtils;

import java.io.File;

/**
 * Click on an app card's download button: opens the app when it is installed, installs a finished
 * download, pauses a running one, resumes a stopped one, and otherwise has the card's observer
 * start the download.
 */
public final class DownloadClickListener implements View.OnClickListener {
    final InfoFlowCardDownloadWidget widget;
    final AbstractInfoFlowCard card;

    public DownloadClickListener(InfoFlowCardDownloadWidget widget, AbstractInfoFlowCard card) {
        this.widget = widget;
        this.card = card;
    }

    @Override
    public final void onClick(View view) {
        String url = this.widget.downloadUrl;
        // An empty URL ends the tap, because every later lookup is keyed by it.
        if (StringUtils.isEmpty(url)) {
            return;
        }
        // The package name is stored under the url once the apk is downloaded.
        if (ChannelUtils.launchStoredPackage(url)) {
            return;
        }
        InfoFlowDownloader downloader = InfoFlowDownloader.getInstance();
        DownloadTask task = downloader.findTask(url);
        // The status comes from a separate map, so a task can exist with no status; that case
        // falls through to the pause branch.
        Integer status = (Integer) downloader.mTaskStatusMap.get(url);
        if (task == null) {
            // The card's observer (action 124 with the card's article) starts the one download,
            // with the download engine whose tasks the widget follows.
            this.card.handleAction(124, null, null);
        } else if (status != null && status.intValue() == 1005) {
            // The path is built by joining filePath and fileName exactly as stored in the task
            // info.
            install(new File(task.info.filePath + task.info.fileName));
        } else if (status != null && (status.intValue() == 1006 || status.intValue() == 1008)) {
            InfoFlowDownloader.restartTask(url);
        } else {
            InfoFlowDownloader.pauseTask(url);
        }
    }

    private static void install(File apk) {
        // A file that is no longer there ends the tap without any message.
        if (!apk.exists()) {
            return;
        }
        Context context = AppContext.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // No installer to take the apk: nothing to do.
        }
    }
}
