/*
 * Routes lock-screen pushes. An incoming message is dropped when expired, sent on with command 22
 * when its image is cached, or otherwise has its image queued for download, and the completion
 * listener retries the stored message once a download finishes. As a notification observer, it
 * restarts a remembered download when Wi-Fi returns and sends command 16 or 14 on foreground
 * changes. A click on the lock-screen view opens the message's URL and reports the click.
 */
package com.uc.base.push.lockscreen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.uc.base.push.PushMessage;
import com.uc.base.push.PushParamModel;
import com.uc.base.push.PushUtils;
import com.uc.base.push.helper.LockScreenPushStore;
import com.uc.base.push.intent.PushIntentFactory;
import com.uc.base.system.NetworkUtil;
import com.uc.base.system.context.AppContext;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.INotify;
import com.uc.framework.core.Notification2;
import com.uc.util.base.string.StringUtils;

public final class LockScreenManager implements INotify {
    /**
     * Completion listener bound to this manager; it only fires once placed in the downloader's
     * listener set.
     */
    public final ResDownloader.IDownloadTaskStateListener completeListener = new DownloadCompleteListener(this);

    /**
     * Reads the data from the bundle and starts an activity only when the factory returns an
     * intent. It reports a "clk_msg" event even when no intent is made, and a bundle without data
     * does nothing.
     */
    public static void handleClick(Bundle bundle) {
        LockScreenData data = LockScreenData.fromBundle(bundle);
        if (data != null) {
            String openUrl = data.openUrl;
            String msgId = data.msgId;
            String title = data.title;
            String style = data.style;
            Context applicationContext = AppContext.getApplicationContext();
            Intent intent = PushIntentFactory.createIntent(applicationContext, openUrl, msgId, title, style, 1002);
            if (intent != null) {
                applicationContext.startActivity(intent);
            }
            PushUtils.reportLockScreenShow(data.msgId, data.style, "clk_msg");
        }
    }

    public static void logEvent(Bundle bundle) {
        new StringBuilder("onEvStat").append(bundle);
    }

    public static void onPushMessage(PushMessage pushMessage) {
        LockScreenData lockScreenData = new LockScreenData(pushMessage);
        // Expiry is in seconds, so milliseconds are divided down. An expiry of 0, from missing
        // data or a failed parse, counts as expired and clears the stored message and the
        // remembered URL.
        boolean expired = lockScreenData.expireTime < System.currentTimeMillis() / 1000;
        if (expired) {
            LockScreenPushStore.clearMessage();
            ResDownloader.getInstance();
            ResDownloader.clearLastUrl();
            return;
        }
        boolean isDownloaded = isCached(lockScreenData);
        if (isDownloaded) {
            PushIntentFactory.sendCommand(AppContext.getApplicationContext(), 22, lockScreenData.getBundle());
            return;
        }
        // Style "9" downloads the icon and other styles the poster, matching the choice in
        // isCached; an empty URL starts nothing.
        if ("9".equals(lockScreenData.style)) {
            if (StringUtils.isNotEmpty(lockScreenData.iconUrl)) {
                ResDownloader.getInstance().download(lockScreenData.iconUrl);
            }
        } else if (StringUtils.isNotEmpty(lockScreenData.posterUrl)) {
            ResDownloader.getInstance().download(lockScreenData.posterUrl);
        }
    }

    /** Style "9" shows the icon, other styles the poster; true when that image is already cached. */
    static boolean isCached(LockScreenData lockScreenData) {
        if ("9".equals(lockScreenData.style)) {
            boolean hasIcon = !StringUtils.isEmpty(lockScreenData.iconUrl);
            if (!hasIcon || !ResDownloader.getInstance().isDownloaded(lockScreenData.iconUrl)) {
                return false;
            }
            return true;
        }
        boolean hasPoster = !StringUtils.isEmpty(lockScreenData.posterUrl);
        if (!hasPoster || !ResDownloader.getInstance().isDownloaded(lockScreenData.posterUrl)) {
            return false;
        }
        return true;
    }

    @Override // com.uc.framework.core.INotify
    public final void notify(Notification2 notification2) {
        String string;
        if (notification2.id == NotificationIds.NETWORK_STATE_CHANGE) {
            boolean isWifiNetwork = NetworkUtil.isWifiNetwork();
            if (isWifiNetwork) {
                ResDownloader instance = ResDownloader.getInstance();
                // Reads the URL that download saved while off Wi-Fi. The saved value is cleared
                // before retrying, and nothing happens when it is empty or already cached.
                string = PushParamModel.getString("F6A05E7EF3671271F010421658FF7AD7");
                new StringBuilder("ScreenLock startAllTasks isDownloaded = ").append(instance.isDownloaded(string)).append(" last URL = ").append(string);
                if (!(StringUtils.isEmpty(string) || instance.isDownloaded(string))) {
                    PushParamModel.putStringCommit("F6A05E7EF3671271F010421658FF7AD7", "", true);
                    instance.download(string);
                }
            } else {
                ResDownloader.getInstance();
                ResDownloader.reset();
            }
        } else if (notification2.id == NotificationIds.FOREGROUND_STATE_CHANGE && (notification2.payload instanceof Boolean)) {
            // Coming to the foreground sends command 16 and going to the background sends command
            // 14; a payload that is not a Boolean sends nothing.
            boolean foreground = ((Boolean) notification2.payload).booleanValue();
            if (foreground) {
                PushIntentFactory.sendCommand(AppContext.getApplicationContext(), 16, null);
            } else {
                PushIntentFactory.sendCommand(AppContext.getApplicationContext(), 14, null);
            }
        }
    }
}
