/*
 * Web view download callback that asks the user before downloading. It builds a message from the
 * file name and the size in MB, and shows a ConfirmDialog kept in the controller's loadingDialog
 * field. A DownloadDialogClickListener on that dialog queues the URL on confirm. The window's
 * loading view is then hidden. Any exception along the way is reported silently, so the dialog may
 * not appear.
 */
package com.uc.infoflow.webcontent;

import android.net.Uri;
import android.view.View;
import android.webkit.URLUtil;

import com.uc.base.system.SystemContextHolder;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.dialog.ConfirmDialog;
import com.uc.infoflow.R;
import com.uc.infoflow.base.download.business.InfoFlowDownloader;
import com.uc.infoflow.webcontent.webwindow.InfoFlowWebWindow;
import com.uc.infoflow.webcontent.webwindow.WebWidget;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.webview.export.DownloadListener;

final class DownloadStartListener implements DownloadListener {
    final InfoFlowWebViewController owner;
    final InfoFlowWebWindow webWindow;

    DownloadStartListener(InfoFlowWebViewController owner2, InfoFlowWebWindow webWindow2) {
        owner = owner2;
        webWindow = webWindow2;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Uri uri = Uri.parse(url);
        try {
            // If the URL has no path segment, getLastPathSegment is null. The file name is then
            // guessed from the URL and the headers.
            String lastSegment = uri.getLastPathSegment();
            String fileName = lastSegment != null ? lastSegment.trim() : URLUtil.guessFileName(url, contentDisposition, mimetype);
            // The format string takes two arguments in order: the file name, then the size as
            // formatted by InfoFlowDownloader.
            String message = String.format(ResTools.getUCString(R.string.download_dialog_format), new Object[]{fileName, InfoFlowDownloader.getInstance().formatSizeInMb(contentLength)});
            // The new dialog replaces any earlier one held in owner.loadingDialog and is built on
            // the application context.
            owner.loadingDialog = new ConfirmDialog(SystemContextHolder.AppContext.getContext());
            // The buttons are cancel, then download. The click listener is set on the object that
            // setButtons returns.
            owner.loadingDialog.setTitle(ResTools.getUCString(R.string.download_title)).setMessage(message).setButtons(ResTools.getUCString(R.string.download_button_cancel), ResTools.getUCString(R.string.download_button_download)).clickListener = new DownloadDialogClickListener(this, url);
            owner.loadingDialog.show();
            // Either the window or its widget may be null, and then the loading view is left as it
            // is.
            if (!(webWindow == null || webWindow.getWebWidget() == null)) {
                WebWidget webWidget = webWindow.getWebWidget();
                if (webWidget.mLoadingView != null) {
                    // Hides the page loading view once the dialog is up.
                    webWidget.mLoadingView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            ExceptionHandler.processSilentException(e);
        }
    }
}
