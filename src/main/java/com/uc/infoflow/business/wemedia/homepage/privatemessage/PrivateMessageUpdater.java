/*
 * Timed refresher for the chat. scheduleRefresh sends action 42 to its observer when more than
 * five minutes have passed since the stored last-refresh time, the homepage window is showing its
 * chat, and the app is in the foreground. Either way, it then posts message 2 to updateHandler
 * five minutes later. The last-refresh time lives in KeyValueStore, so the five-minute gap holds
 * across instances.
 */
package com.uc.infoflow.business.wemedia.homepage.privatemessage;

import android.content.Context;
import android.os.Looper;

import com.uc.base.system.config.SystemConfig;
import com.uc.framework.AbstractWindow;
import com.uc.framework.FrameworkWindow;
import com.uc.infoflow.business.wemedia.base.WeMediaWindow;
import com.uc.framework.NovelHandler;
import com.uc.framework.PanelManager;
import com.uc.framework.ui.dialog.DialogManager;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.wemedia.homepage.view.articles.WeMediaHomepageWindow;
import com.uc.infoflow.business.wemedia.model.WeMediaDataSource;
import com.uc.model.KeyValueStore;

public final class PrivateMessageUpdater extends WeMediaWindow {
    private final WeMediaDataSource messageModel = new WeMediaDataSource();
    /**
     * Built on the main looper, so its delayed messages are handled on the UI thread.
     */
    public NovelHandler updateHandler = new PrivateMessageHandler(this, "WeMediaChatUpdateHandler", Looper.getMainLooper());

    public PrivateMessageUpdater(Context context, IUiObserver messageProxy, FrameworkWindow layerController, PanelManager windowDispatcher, DialogManager dialogManager) {
        super(context, messageProxy, layerController, windowDispatcher, dialogManager);
    }

    boolean isChatVisible() {
        AbstractWindow currentWindow = this.windowManager.getCurrentWindow();
        if (currentWindow == null) {
            return false;
        }
        // Counts as visible only when the homepage window is on top with its chat shown.
        return currentWindow instanceof WeMediaHomepageWindow ? !((WeMediaHomepageWindow) currentWindow).isChatHidden : false;
    }

    // Refreshes at most every five minutes and schedules the next check
    public final void scheduleRefresh() {
        long j = KeyValueStore.getLongValue("25A60770A98CCD7B2BC124D88BBA0C90");
        // 300000 ms is five minutes. For example, a stored time of 1000000 and a current time of
        // 1250000 give a gap of 250000, so no refresh happens.
        if (System.currentTimeMillis() - j > 300000L && isChatVisible() && SystemConfig.isForeground) {
            this.uiObserver.handleAction(42, null, null);
            // The stamp is written only when a refresh was actually requested, so the five minutes
            // count from the last real refresh.
            KeyValueStore.setLongValue("25A60770A98CCD7B2BC124D88BBA0C90", System.currentTimeMillis());
        }
        // Removing before posting keeps at most one message 2 pending, however often this method
        // is called.
        this.updateHandler.removeMessages(2);
        this.updateHandler.sendEmptyMessageDelayed(2, 300000L);
    }

    @Override
    public final boolean handleAction(int actionId, Params params, Params responseSink) {
        // The updater consumes no actions itself.
        return false;
    }
}
