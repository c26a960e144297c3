/*
 * Runs the lock-screen push flow. A received push is stored as the single waiting message and its
 * resources are downloaded. Once it is ready, it is shown through PushLockScreenActivity while the
 * screen is off. LockScreenManager does the per-message work, and this handler feeds it commands
 * and retries the waiting message at start-up and when the app goes to the background. The store
 * holds at most one message, so a new push replaces the old one.
 */
package com.uc.base.push.handler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.PowerManager;

import com.uc.base.push.PushMessage;
import com.uc.base.push.PushUtils;
import com.uc.base.push.business.PushDbBussinessHelper;
import com.uc.base.push.dispatcher.HandlerManager;
import com.uc.base.push.dispatcher.PushHandler;
import com.uc.base.push.helper.LockScreenPushStore;
import com.uc.base.push.lockscreen.LockScreenData;
import com.uc.base.push.lockscreen.LockScreenManager;
import com.uc.base.push.lockscreen.PushLockScreenActivity;
import com.uc.base.push.lockscreen.ResDownloader;
import com.uc.base.system.context.AppContext;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.NotificationCenter;


public class PushLockScreenHander extends PushHandler  {
    /**
     * One manager per handler instance. Its listener and event registrations are added on
     * start-up.
     */
    private final LockScreenManager controller;

    public PushLockScreenHander(Context context, HandlerManager handlerManager) {
        super(context, handlerManager);
        this.controller = new LockScreenManager();
    }

    @Override // com.uc.base.push.dispatcher.PushHandler
    public final void handleMessage(Message msg) {
        if (msg != null) {
            Bundle data = msg.getData();
            switch (msg.what) {
                case 1: {
                    // Start-up: listen for finished image downloads, Wi-Fi and foreground changes,
                    // and retry the message still waiting.
                    ResDownloader downloader = ResDownloader.getInstance();
                    ResDownloader.IDownloadTaskStateListener listener = controller.completeListener;
                    // A null listener is not added to the downloader.
                    if (listener != null) {
                        downloader.listeners.add(listener);
                    }
                    NotificationCenter.getInstance().register(controller, NotificationIds.NETWORK_STATE_CHANGE);
                    NotificationCenter.getInstance().register(controller, NotificationIds.FOREGROUND_STATE_CHANGE);
                    PushMessage message = LockScreenPushStore.getMessage();
                    if (message != null) {
                        LockScreenManager.onPushMessage(message);
                    }
                    break;
                }
                case 13:
                    // A new lock-screen push (its JSON under "notification") replaces the waiting
                    // one.
                    new StringBuilder("onMsgReceived").append(data);
                    if (data != null) {
                        // The old message and the downloader's last URL are cleared before
                        // anything is saved, even when the bundle has no notification, so the
                        // earlier push is dropped either way.
                        if (LockScreenPushStore.getMessage() != null) {
                            LockScreenPushStore.clearMessage();
                        }
                        ResDownloader.getInstance();
                        ResDownloader.clearLastUrl();
                        if (data.containsKey("notification")) {
                            String messageJson = data.getString("notification");
                            LockScreenPushStore.saveMessage(messageJson);
                            PushMessage msg2 = LockScreenPushStore.getMessage();
                            // The JSON is saved and read back through the store. If reading it
                            // back gives null, nothing is reported or shown.
                            if (msg2 != null) {
                                LockScreenData data2 = new LockScreenData(msg2);
                                PushUtils.reportLockScreenShow(data2.msgId, data2.style, "recv_msg");
                                LockScreenManager.onPushMessage(msg2);
                            }
                        }
                    }
                    break;
                case 17:
                    // Logging gets the raw bundle, which may be null.
                    LockScreenManager.logEvent(data);
                    break;
                case 14: {
                    // The app went to the background: try the waiting message again.
                    PushMessage message = LockScreenPushStore.getMessage();
                    if (message != null) {
                        LockScreenManager.onPushMessage(message);
                    }
                    break;
                }
                case 18:
                    // The lock screen's card was tapped and the keyguard is gone.
                    LockScreenManager.handleClick(data);
                    break;
                case 22: {
                    // The message's image is cached: show it over the keyguard while the screen
                    // is off, after writing it into the push record.
                    new StringBuilder("onMsgReadyToShow").append(data);
                    // Nothing happens while the screen is on, and the message stays stored for the
                    // start-up and background retries.
                    if (!((PowerManager) AppContext.getApplicationContext().getSystemService(Context.POWER_SERVICE)).isScreenOn()) {
                        final LockScreenData lsData = LockScreenData.fromBundle(data);
                        // A bundle that does not yield LockScreenData is ignored, and the message
                        // is kept.
                        if (lsData != null) {
                            PushMessage pushMessage = LockScreenPushStore.getMessage();
                            // The message leaves the store before the save, so later retries
                            // cannot show it again. The second argument passes whether a message
                            // existed.
                            LockScreenPushStore.clearMessage();
                            // The activity starts from the save callback, so the record is written
                            // before the lock screen appears.
                            PushDbBussinessHelper.saveMessage(pushMessage, pushMessage != null, new PushDbBussinessHelper.ICallback() {
                                @Override
                                public void onCallback(int source) {
                                    showLockScreen(lsData);
                                }
                            }, 1);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Starts the activity from the application context, which requires FLAG_ACTIVITY_NEW_TASK.
     * SINGLE_TOP reuses an instance already on top instead of stacking another. A failed start
     * goes to the silent exception handler instead of propagating into the dispatcher loop.
     */
    static void showLockScreen(LockScreenData data) {
        Context context = AppContext.getApplicationContext();
        Intent intent = new Intent(context, PushLockScreenActivity.class);
        intent.putExtras(data.getBundle());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            ExceptionHandler.processSilentException(e);
        }
    }
}
