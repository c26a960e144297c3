/*
 * Routes download-related framework messages. A JavaScript download request is acknowledged to the
 * page and queued through InfoFlowDownloader.enqueueDownload. A finished engine task, or a URI
 * sent by InstallCheckTask after a system download completes, leads to a package-installer intent.
 * Both handleMessage and handleMessageSync reach handleJsDownloadRequest, but only the
 * asynchronous path handles finished tasks and install requests.
 */
package com.uc.infoflow.base.download.business;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;

import com.uc.framework.MessageSender;
import com.uc.framework.MsgIds;
import com.uc.framework.core.ControllerContext;
import com.uc.infoflow.base.download.DownloadTask;
import com.uc.infoflow.base.jsinject.JSApiResult;
import com.uc.util.base.assistant.ExceptionHandler;

import org.json.JSONObject;

public final class DownloadMessageHandler extends com.uc.framework.core.BaseController {

    public DownloadMessageHandler(ControllerContext context) {
        super(context);
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == MsgIds.MSG_JS_DOWNLOAD) {
            handleJsDownloadRequest(message.getData());
        }
        else if (message.what == MsgIds.MSG_DOWNLOAD_TASK_FINISHED) {
            DownloadTask task = (DownloadTask) message.obj;
            if (task.info.fileName.toLowerCase().contains(".apk")) {
                String apkPath = "file://" + task.info.filePath 
                        + "/" + task.info.fileName;
                Uri apkUri = Uri.parse(apkPath);
                installApk(apkUri);
            }
        }
        else if (message.what == MsgIds.MSG_INSTALL_DOWNLOADED_FILE) {
            Uri apkUri = (Uri) message.obj;
            installApk(apkUri);
        }
    }

    /**
     * Opens the URI with the package-archive MIME type; the new-task flag is what Android requires
     * when the starting context is not an activity, and any failure to start is reported silently
     * instead of thrown.
     */
    private void installApk(Uri apkUri) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            mContext.startActivity(intent);
        }
        catch (Exception e) {
            ExceptionHandler.processSilentException(e);
        }
    }

    @Override
    public final Object handleMessageSync(Message message) {
        if (message.what == MsgIds.MSG_JS_DOWNLOAD) {
            handleJsDownloadRequest(message.getData());
        }
        // Always returns null, so synchronous callers get no result object.
        return null;
    }

    private static void handleJsDownloadRequest(Bundle bundle) {
        if (bundle != null) {
            String mode = bundle.getString("nativeToJsMode");
            String cbId = bundle.getString("callbackId");
            int windowId = bundle.getInt("windowId");
            // The page is told OK before the arguments are parsed, so the callback reports success
            // even when the JSON is bad or the download cannot be queued.
            JSApiResult result = new JSApiResult(JSApiResult.JsResultStatus.OK, "", mode, cbId, windowId);
            Message message = Message.obtain();
            message.what = MsgIds.MSG_JS_API_RESULT;
            message.obj = result;
            MessageSender.getInstance().sendMessage(message);

            try {
                String args = bundle.getString("method_args");
                if (args != null) {
                    JSONObject json = new JSONObject(args);
                    String url = json.getString("url");
                    // A missing "fileName" key makes getString throw, so nothing is queued and the
                    // exception is only reported.
                    json.getString("fileName");
                    
                    String downloadDir = InfoFlowDownloader.downloadDir;
                    InfoFlowDownloader.getInstance();
                    InfoFlowDownloader.enqueueDownload(url, true, "");
                }
            }
            catch (Exception e) {
                ExceptionHandler.processSilentException(e);
            }
        }
    }
}
