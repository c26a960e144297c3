/*
 * Handles clicks on the download-tips dialog. Only the positive button, and only when the web core
 * type is 2, does anything. It marks the factory to force loading, shows the tips as a plain toast
 * and an animated toast, and posts a DownloadTipsTask with the same text to the UI thread one
 * second later.
 */
package com.uc.infoflow.webcontent.webwindow;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.dialog.BaseDialog;
import com.uc.framework.ui.widget.dialog.DialogWindow;
import com.uc.framework.ui.widget.dialog.IDialogOnClickListener;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.R;
import com.uc.util.base.thread.ThreadManager;

/**
 * 下载提示弹窗的点击回调
 */
public final class DownloadTipsListener implements IDialogOnClickListener {

    final WebViewFactory owner;

    public DownloadTipsListener(WebViewFactory webviewFactory) {
        owner = webviewFactory;
    }

    @Override
    public final boolean onDialogClick(DialogWindow dialog, int which, Object param) {
        if (which == BaseDialog.POSITIVE_BUTTON_ID) {
            WebViewFactory factory = owner;
            if (WebViewFactory.getCoreType() == 2) {
                factory.forceLoad = true;
                String content = ResTools.getUCString(R.string.uccore_download_tips);
                ToastManager.getInstance().showToast((byte) 9, content, 0, ResTools.getColor("default_dark"));
                ToastManager.getInstance().showAnimatedToast(content, 0.0f, 0.1f, 500l, true);
                ThreadManager.postDelayed(ThreadManager.THREAD_UI, new DownloadTipsTask(factory, content), 1000l);
            }
        }
        // False is returned for every button, whether or not anything was done.
        return false;
    }
}
