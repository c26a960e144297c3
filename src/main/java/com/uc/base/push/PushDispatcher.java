/*
 * Decides whether a received push is displayed and, if so, by which route. processPushMessage
 * first needs openWith "1" or "2" with a url. It then needs the fg, bg or unactive flag that
 * matches the app's running state, and a miss is reported through PushUtils.reportPushDetail with
 * a result code. Unless forceShow is 1, the app and system notification switches are checked next.
 * Passing messages go into a PushMessageShower. Some openWith "1" messages are handed off by
 * command or broadcast; the rest need a title and text before showNotification.
 */
package com.uc.base.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.uc.base.push.intent.PushIntentFactory;
import com.uc.base.push.parser.PushMessageParser;
import com.uc.base.system.SystemInfo.SystemConfig;
import com.uc.base.system.SystemUtil;
import com.uc.base.system.SystemContextHolder;
import com.uc.util.base.string.StringUtils;

public final class PushDispatcher implements IPushProcess {

    private final Context mContext;
    /**
     * Both display flags are only passed unchanged to each PushMessageShower this class creates.
     */
    private boolean showForeground;
    private boolean showBackground;

    /**
     * Defaults both display flags to true.
     */
    public PushDispatcher(Context context) {
        this(context, true, true);
    }

    public PushDispatcher(Context context, boolean showFore, boolean showBack) {
        mContext = context;
        showForeground = showFore;
        showBackground = showBack;
    }

    @Override
    public final void processPushMessage(PushMessage pushMessage, Bundle extras) {
        if (pushMessage == null) {
            return;
        }

        // Fills the shared static SystemConfig.dataDir from the application info whenever it is
        // still empty.
        if (StringUtils.isEmpty(SystemConfig.dataDir)) {
            SystemConfig.dataDir = mContext.getApplicationInfo().dataDir;
        }

        boolean showMsg = false;

        String openWith = (String) pushMessage.notificationData.get("openWith");
        String url = (String) pushMessage.notificationData.get("url");

        // Any other openWith, or an empty url, leaves showMsg false, so the message is dropped at
        // the check below without a detail report.
        if (("1".equals(openWith) || "2".equals(openWith)) && !StringUtils.isEmpty(url)) {
            // State 1 reads fg, state 2 reads bg and any other value reads unactive. A flag counts
            // only when it parses to exactly 1, so a missing or non-numeric value is treated as 0
            // and dropped with result 7, 8 or 9.
            switch (SystemUtil.getRunningState(mContext)) {
                case 1:
                    if (StringUtils.parseInt((String) pushMessage.notificationData.get("fg"), 0) == 1) {
                        showMsg = true;
                    } else {
                        PushUtils.reportPushDetail(pushMessage, "7");
                    }
                    break;

                case 2:
                    if (StringUtils.parseInt((String) pushMessage.notificationData.get("bg"), 0) == 1) {
                        showMsg = true;
                    } else {
                        PushUtils.reportPushDetail(pushMessage, "8");
                    }
                    break;

                default:
                    if (StringUtils.parseInt((String) pushMessage.notificationData.get("unactive"), 0) == 1) {
                        showMsg = true;
                    } else {
                        PushUtils.reportPushDetail(pushMessage, "9");
                    }
                    break;
            }
        }

        if (!showMsg) {
            return;
        }

        // From here showMsg means "forced": forceShow 1 skips the switch checks, and any other
        // value, including a missing one, runs them.
        if (StringUtils.parseInt((String) pushMessage.notificationData.get("forceShow"), 0) == 1) {
            showMsg = true;
        } else {
            showMsg = false;
        }

        if (!showMsg) {
            // Both switches default to on. Both off reports 5 and drops, and the app switch alone
            // off reports 2 and drops. The system switch alone off reports 4 but still goes on to
            // display.
            boolean isNotifiEnable = PushParamModel.getBoolean("1C76DC43E3317A9771373ACD8729473A", true);
            boolean isSysNotifiEnable = SystemUtil.isSysNotificationEnabled();

            if (!isNotifiEnable && !isSysNotifiEnable) {
                PushUtils.reportPushDetail(pushMessage, "5");
                return;
            } else {
                if (!isNotifiEnable) {
                    PushUtils.reportPushDetail(pushMessage, "2");
                    return;
                } else if (!isSysNotifiEnable) {
                    PushUtils.reportPushDetail(pushMessage, "4");
                }
            }
        }

        // The shower is built even when forced, and everything after needs it to report a message.
        PushMessageShower pushShower = new PushMessageShower(pushMessage, showForeground, showBackground, extras);
        if (!pushShower.hasPushMessage()) {
            return;
        }

        // Only openWith "1" can take the hand-off paths; openWith "2" goes straight to the
        // business type and title checks.
        if ("1".equals(pushShower.pushMessage.notificationData.get("openWith"))) {
            Context appContext = SystemContextHolder.getApplicationContext();
            PushMessage shownMessage = pushShower.pushMessage;
            // Style type 1 sends command 17 with the msgId, then command 13 with the message as
            // JSON, and returns without a local notification.
            if (PushMessageShower.getStyleType((String) shownMessage.notificationData.get("style")) == 1) {
                Bundle msgIdBundle = new Bundle();
                msgIdBundle.putString("msgId", shownMessage.msgId);
                PushIntentFactory.sendCommand(appContext, 17, msgIdBundle);
                Bundle notificationBundle = new Bundle();
                notificationBundle.putString("notification", PushMessageParser.toJson(shownMessage));
                PushIntentFactory.sendCommand(appContext, 13, notificationBundle);
                return;
            }

            // taobao messages go to the running app by broadcast, otherwise fall back to style 1
            Context broadcastContext = SystemContextHolder.getApplicationContext();
            PushMessage taobaoMessage = pushShower.pushMessage;
            // Style type 3 is broadcast only to this app's own package, and only while the running
            // state is 1. Otherwise its style is rewritten to "1" in the shared notificationData,
            // and it continues to the local notification instead.
            if (PushMessageShower.getStyleType((String) taobaoMessage.notificationData.get("style")) == 3) {
                if (SystemUtil.getRunningState(broadcastContext) == 1) {
                    String body = PushMessageParser.toJson(taobaoMessage);
                    Intent intent = new Intent("com.MelvaLor.taobao.push");
                    intent.putExtra("body", body);
                    intent.putExtra("inner_push", true);
                    intent.setPackage(broadcastContext.getPackageName());
                    broadcastContext.sendBroadcast(intent);
                    return;
                }
                taobaoMessage.notificationData.put("style", "1");
            }
        }

        // businessType must be non-null here; "UGRD" messages are never displayed by this method.
        if (pushShower.pushMessage.businessType.equals("UGRD")) {
            return;
        }

        String titleStr = (String) pushShower.pushMessage.notificationData.get("title");
        String textStr = (String) pushShower.pushMessage.notificationData.get("text");
        //若title或text为空, 直接丢掉
        if (StringUtils.isEmpty(titleStr) || StringUtils.isEmpty(textStr)) {
            // Result 6 marks a message dropped for a missing title or text.
            PushUtils.reportPushDetail(pushShower.pushMessage, "6");
            return;
        }

        pushShower.showNotification();
    }
}
