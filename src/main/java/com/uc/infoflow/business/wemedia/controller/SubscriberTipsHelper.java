/*
 * Schedules the subscriber tips on the main thread. checkShowTips cancels any pending request and,
 * if the stored flags allow it, queues message 1 for 2000 ms later; when that message arrives the
 * handler checks the flags again and posts a TipsShowTask for the controller to the UI thread.
 */
package com.uc.infoflow.business.wemedia.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.uc.framework.ui.dialog.DialogManager;
import com.uc.framework.FrameworkWindow;
import com.uc.framework.PanelManager;
import com.uc.model.KeyValueStore;
import com.uc.util.base.thread.ThreadManager;

/**
 * Decides when the subscriber tips show: once the user has followed a we-media and the tips have
 * not been shown yet, they show a short while after the check (message 1), unless the app leaves
 * the foreground first (the controller then drops message 1).
 */
final class SubscriberTipsHelper {
    static final int MSG_SHOW_TIPS = 1;
    private static final long SHOW_DELAY = 2000L;

    final Context mContext;
    final WeMediaController controller;
    final FrameworkWindow windowManager;
    final PanelManager panelManager;
    final DialogManager dialogManager;
    final Handler mHandler;

    SubscriberTipsHelper(Context context, WeMediaController controller, FrameworkWindow windowManager, PanelManager panelManager, DialogManager dialogManager) {
        this.mContext = context;
        this.controller = controller;
        this.windowManager = windowManager;
        this.panelManager = panelManager;
        this.dialogManager = dialogManager;
        // Built on the main looper, so delayed messages arrive there whichever thread called
        // checkShowTips.
        this.mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The flags are read again when the message fires, so tips marked as shown during
                // the wait are not shown a second time.
                if (msg.what == MSG_SHOW_TIPS && shouldShowTips()) {
                    ThreadManager.post(ThreadManager.THREAD_UI, new TipsShowTask(SubscriberTipsHelper.this.controller));
                }
            }
        };
    }

    /** The same keys CHECK_SUBSCRIBER_TIPS reads: followed at least once, tips not shown yet. */
    static boolean shouldShowTips() {
        return KeyValueStore.getBoolean("916D78305F1B9F7E61951A4CC40D452F", false)
                && !KeyValueStore.getBoolean("186009ADE60FBBEB19BAD03C2CE9FD56", false);
    }

    final void checkShowTips() {
        // Removing first makes repeated calls restart the wait instead of stacking: calls at 0 ms
        // and 1500 ms give a single show attempt at 3500 ms.
        this.mHandler.removeMessages(MSG_SHOW_TIPS);
        if (shouldShowTips()) {
            this.mHandler.sendEmptyMessageDelayed(MSG_SHOW_TIPS, SHOW_DELAY);
        }
    }
}
