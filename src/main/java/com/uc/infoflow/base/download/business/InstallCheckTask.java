/*
 * Runs in the background after a system download finishes. If the file's last path segment
 * contains ".apk" in any case, or FileTypeJudge identifies the file at the URI's path as ZIP, it
 * sends MSG_INSTALL_DOWNLOADED_FILE carrying the URI so DownloadMessageHandler can start
 * installation. Any other file produces no message.
 */
package com.uc.infoflow.base.download.business;

import android.net.Uri;
import android.os.Message;

import com.uc.base.util.file.FileTypeJudge;
import com.uc.framework.MessageSender;
import com.uc.framework.MsgIds;

final class InstallCheckTask implements Runnable {
    final InfoFlowDownloader mDownloader;
    final Uri mUri;

    InstallCheckTask(InfoFlowDownloader downloader, Uri uri) {
        mDownloader = downloader;
        mUri = uri;
    }

    @Override
    public final void run() {
        String name = mUri.getLastPathSegment().toLowerCase();
        if (name.contains(".apk") ||
                FileTypeJudge.getType(mUri.getPath()) == FileTypeJudge.FileType.ZIP) {
            Message msg = Message.obtain();
            msg.obj = mUri;
            msg.what = MsgIds.MSG_INSTALL_DOWNLOADED_FILE;
            MessageSender.getInstance().sendMessage(msg);
        }
    }
}
