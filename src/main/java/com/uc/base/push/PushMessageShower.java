/*
 * Shows one PushMessage either as a standard system notification or as a custom heads-up
 * notification. showNotification picks the route. When icon, icon2 or poster is present, it hands
 * the work to work-thread tasks that share a two-slot Bitmap array. Otherwise it uses
 * showStyledNotification for style "4" or an allowed custom style, and buildAndShowNotification
 * for the rest. openWith messages may be saved to the database first and finished by a callback,
 * while others are enqueued or posted at once. Each instance method that builds or posts re-checks
 * that the message and its notification data exist and returns silently if not.
 */
package com.uc.base.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;

import com.uc.base.push.business.PushDbBussinessHelper;
import com.uc.base.push.intent.PushIntentFactory;
import com.uc.base.push.parser.PushMessageParser;
import com.uc.base.system.NetworkUtil;
import com.uc.base.system.NotificationBuilder;
import com.uc.base.system.SystemUtil;
import com.uc.base.system.context.AppContext;
import com.uc.base.util.temp.DeprecatedUtils;
import com.uc.infoflow.R;
import com.uc.model.KeyValueStore;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.assistant.UCAssert;
import com.uc.util.base.reflect.ReflectionHelper;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.system.PhoneTypeUtil;
import com.uc.util.base.thread.ThreadManager;

import java.lang.reflect.Field;

/**
 * 显示推送消息
 */
public final class PushMessageShower {
    /**
     * Request code shared by all instances. Each styled notification that reaches that step takes
     * the current value, starting at 1, and increments it.
     */
    private static int nextRequestCode = 1;

    /**
     * openWith推送是否使用标识
     */
    private final boolean openWithEnabled;
    PushMessage pushMessage;

    /**
     * Passed unchanged to every PendingIntent created here and to the heads-up enqueue call.
     */
    final Bundle extras;
    final boolean wifiOnly;

    public PushMessageShower(PushMessage msg) {
        this(msg, false, false, null);
    }

    /**
     * 展示notification构造方法
     *
     * @param msg         推送的内容
     * @param wifiOnly    为true且满足条件时使用自定义样式展示通知
     * @param needToSave  openWith推送是否需要保存数据库中,true 需要保存,false不需要
     * @param extrasValue attached bundle.通知对象创建完成后,会被透传到创建的PendingIntent中,供接收PendingIntent的其他模块使用
     */
    public PushMessageShower(PushMessage msg, boolean wifiOnly, boolean needToSave, Bundle extrasValue) {
        pushMessage = msg;
        this.wifiOnly = wifiOnly;
        openWithEnabled = needToSave;
        extras = extrasValue;
    }

    /**
     * 根据抽象样式到具体样式的映射,返回对应具体样式的值
     *
     */
    public static int getStyleType(String style) {
        // "9", "10" and "11" map to 1, "12" to 3 and "4" to 2; anything else, including null, maps
        // to 0.
        if ("9".equals(style) || "10".equals(style) || "11".equals(style)) {
            return 1;
        }
        else if ("12".equals(style)) {
            return 3;
        }
        else if ("4".equals(style)) {
            return 2;
        }

        return 0;
    }

    final boolean hasPushMessage() {
        return (pushMessage != null && pushMessage.notificationData != null);
    }

    /**
     * 依据对应的推送类型尝试展示对应的通知,如果通知构造需要耗时资源，在非UI线程进行构造
     */
    public final void showNotification() {
        if (!hasPushMessage()) {
            return;
        }
        AppContext.getApplicationContext();
        final PushMessage msg = pushMessage;
        // 有图标、第二图标或海报地址时需要先加载图片
        boolean needLoadRemoteImage = msg != null && msg.notificationData != null
                && (StringUtils.isNotEmpty((String) msg.notificationData.get("icon"))
                || StringUtils.isNotEmpty((String) msg.notificationData.get("icon2"))
                || StringUtils.isNotEmpty((String) msg.notificationData.get("poster")));
        //load the image
        if (needLoadRemoteImage) {
            if (!hasPushMessage()) {
                return;
            }
            // Two slots shared by ImageLoadTask and PushImageTask, which are posted together on
            // the work thread.
            final Bitmap[] images = new Bitmap[2];
            ThreadManager.post(ThreadManager.THREAD_WORK, null,
                    new ImageLoadTask(this, images),
                    new PushImageTask(this, images), true);
        } else {
            // Without images, style "4" always takes the custom route; other styles take it only
            // when wifiOnly was requested and shouldUseCustomStyle allows it.
            if (("4".equals(pushMessage.notificationData.get("style"))) || (wifiOnly && shouldUseCustomStyle())) {
                showStyledNotification(null);
            } else {
                buildAndShowNotification(null, null);
            }
        }
    }

    /**
     * 以自定义样式展示通知
     */
    final void showStyledNotification(Bitmap icon) {
        if (!hasPushMessage()) {
            return;
        }
        AppContext.getApplicationContext();
        HeadsUpManager notificationManager = new HeadsUpManager();
        PushNotification.PushNotificationHolder notificationHolder = new PushNotification.PushNotificationHolder();
        // Forces the style to "4" in the message data, so later readers of this message see it as
        // custom-styled.
        pushMessage.notificationData.put("style", "4");
        int pushId = nextRequestCode++;
        PendingIntent intent = PushIntentFactory.createPendingIntent(pushId, pushMessage, extras);
        // Without a PendingIntent nothing is shown, though the request code has already been used
        // up.
        if (intent == null) {
            return;
        }
        notificationHolder.instance.mTitle = (String) pushMessage.notificationData.get("title");
        notificationHolder.instance.largeIcon = icon;
        notificationHolder.instance.contentIntent = intent;
        notificationHolder.instance.mContent = (String) pushMessage.notificationData.get("text");
        notificationHolder.instance.isShown = false;
        notificationHolder.instance.pushMsg = pushMessage;
        notificationHolder.instance.mCode = pushId;
        notificationHolder.instance.retryCount = 1;
        notificationHolder.instance.holder = notificationHolder;
        PushNotification pushNotification = notificationHolder.instance;
        // openWith "1" messages are saved first and enqueued through PushDbCallback; here the save
        // does not depend on needToSave.
        if ("1".equals(pushMessage.notificationData.get("openWith"))) {
            PushDbBussinessHelper.saveMessage(pushMessage, true, new PushDbCallback(this, notificationManager, pushId,
                    pushNotification), 2);
        } else {
            notificationManager.enqueue(pushId, pushNotification, extras);
        }
    }

    final void buildAndShowNotification(Bitmap largeImage, Bitmap bigImage) {
        if (!hasPushMessage()) {
            return;
        }
        Context ctx = AppContext.getApplicationContext();
        String tickerText = (String) pushMessage.notificationData.get("ticker");
        String title = (String) pushMessage.notificationData.get("title");
        String summary = (String) pushMessage.notificationData.get("text");
        String soundSource = (String) pushMessage.notificationData.get("soundFile");
        String soundValue = (String) pushMessage.notificationData.get("sound");

        int mMaxPushCount = 5;
        // The notification id rotates through 20001 to 20005. The stored index defaults to -1, so
        // the first call gives 0 and id 20001, and a stored "4" wraps back to 0. Because
        // postNotification reuses the same id, the sixth notification replaces the first.
        int index = (StringUtils.parseInt(PushParamModel.getString("91d8c0ac3dbbea534313f03cf545fdf7"),
                -1) + 1) % mMaxPushCount;
        PushParamModel.putString("91d8c0ac3dbbea534313f03cf545fdf7", String.valueOf(index));
        UCAssert.mustOk(index >= 0 && 4999 > index, "The value does not meet the specified requirements");
        int notificationId = index + 20001;
        // Build a notification
        NotificationBuilder builder = new NotificationBuilder(ctx.getApplicationContext());
        PendingIntent msgDeleteIntent = null;
        final PushMessage pushMsg = this.pushMessage;
        if (pushMsg != null && pushMsg.hasNotificationData()) {
            Bundle bundle = new Bundle();
            bundle.putString("pushMessage", PushMessageParser.toJson(pushMsg));
            Intent intent = PushIntentFactory.createIntent(AppContext.getApplicationContext(),
                    8, bundle);
            // The delete intent carries the message as JSON and uses the notification id as
            // request code. FLAG_CANCEL_CURRENT drops any earlier pending intent for the same
            // slot.
            msgDeleteIntent = PendingIntent.getBroadcast(
                    AppContext.getApplicationContext(), notificationId,
                    intent, PendingIntent.FLAG_CANCEL_CURRENT);
        }
        PendingIntent intent = PushIntentFactory.createPendingIntent(notificationId, pushMessage, extras);
        NotificationBuilder contentBuilder = builder.applyDefaults();
        contentBuilder.contentIntent = intent;
        contentBuilder.deleteIntent = msgDeleteIntent;

        // Ticker, title and text are parsed as HTML and set only when non-empty.
        if (!StringUtils.isEmpty(tickerText)) {
            builder.tickerText = Html.fromHtml(tickerText);
        }
        if (!StringUtils.isEmpty(title)) {
            builder.contentTitle = Html.fromHtml(title);
        }
        if (!StringUtils.isEmpty(summary)) {
            builder.contentText = Html.fromHtml(summary);
        }
        if (largeImage != null) {
            // 大图标宽度超过屏幕密度的四分之一时缩放
            Context appContext = AppContext.getApplicationContext();
            DeprecatedUtils.mustNotNull(appContext);
            Float[] iconSize;
            if (appContext == null) {
                iconSize = null;
            } else {
                // Integer division: densityDpi 480 gives a limit of 120, so a 200-pixel-wide icon
                // is scaled to 120 by 120 whatever its aspect ratio. Icons no wider than the limit
                // are kept as they are.
                float size = appContext.getResources().getDisplayMetrics().densityDpi / 4;
                iconSize = new Float[]{size, size};
            }
            DeprecatedUtils.mustNotNull(iconSize);
            if (iconSize != null) {
                int maxWidth = iconSize[0].intValue();
                if (largeImage.getWidth() > maxWidth) {
                    largeImage = Bitmap.createScaledBitmap(largeImage, maxWidth, maxWidth, true);
                }
            }
            builder.largeIcon = largeImage;
        }

        String style = (String) pushMessage.notificationData.get("style");

        // only "3" for wifi can show big picture
        if ("3".equals(style) && NetworkUtil.isWifiNetwork() && bigImage != null) {
            builder.bigPicture = bigImage;
        }
        // "2" 换行显示
        else if ("2".equals(style)) {
            // The pattern matches a literal backslash followed by n in the rendered text.
            // multiLine is therefore true only when that sequence is followed by more text.
            builder.multiLine = (summary != null && Html.fromHtml(summary).toString().split("\\\\n").length > 1);
            builder.sentenceEndType = NotificationBuilder.SentenceEndType.nextLine;
        } else {
            // 其余样式以省略号结尾
            builder.multiLine = (summary != null && Html.fromHtml(summary).toString().split("\\\\n").length > 1);
            // Style "3" without Wi-Fi or without a big image also ends up here.
            builder.sentenceEndType = NotificationBuilder.SentenceEndType.ellipsis;
        }

        Notification notification = builder.build();
        boolean combine = false;
        boolean notMute = false;
        boolean needCombine = false;
        final PushMessage pushMsg1 = this.pushMessage;
        if (pushMsg1 != null && pushMsg1.notificationData != null) {
            combine = StringUtils.parseInt((String) pushMsg1.notificationData.get("vibrate"), 0) == 1;
            notMute = StringUtils.parseInt((String) pushMsg1.notificationData.get("light"), 0) == 1;
        } else {
            needCombine = true;
        }
        // Vibration is added when "vibrate" parses to 1 or the style is "4"; lights are added when
        // "light" parses to 1. Unparsable values count as 0. needCombine adds both when the
        // message or its data is missing.
        int defaults = (combine || needCombine || "4".equals(pushMsg1.notificationData.get("style"))) ? Notification.DEFAULT_VIBRATE : 0;
        if (notMute || needCombine) {
            defaults |= Notification.DEFAULT_LIGHTS;
        }
        notification.defaults |= defaults;
        // With the stored switch at its default "1", the notification gets maximum priority and a
        // timestamp of 0, except on one phone type, which gets the current time. Otherwise it gets
        // default priority and the current time. Priority is set by reflection, and a failure is
        // reported without stopping the post. postNotification later replaces the timestamp with
        // the current time in every case.
        if ("1".equals(KeyValueStore.getStringValue("9589DACB68AAB7478ED71F935BCA9D37", "1"))) {
            notification.when = PhoneTypeUtil.getCurrentPhoneType(0) == PhoneTypeUtil.PhoneType.OPPO ? System.currentTimeMillis() : 0;
            try {
                Class<?> clazz = notification.getClass();
                Field filedPriority = clazz.getField("priority");
                Field maxFiledPriority = clazz.getDeclaredField("PRIORITY_MAX");
                filedPriority.set(notification, maxFiledPriority.get(null));
            } catch (Exception e) {
                ExceptionHandler.processFatalException(e);
            }
        } else {
            notification.when = System.currentTimeMillis();
            try {
                Class<?> clazz = notification.getClass();
                Field filedPriority = clazz.getField("priority");
                Field maxFiledPriority = clazz.getDeclaredField("PRIORITY_DEFAULT");
                filedPriority.set(notification, maxFiledPriority.get(null));
            } catch (Exception e) {
                ExceptionHandler.processFatalException(e);
            }
        }

        // 填充 sound
        int soundId = -1;
        // Sound is added only when "sound" is non-empty and not "0". Every soundFile value ends up
        // with the bundled default sound URI, and soundFile "0" also adds the system default sound
        // flag.
        if (notification != null && !TextUtils.isEmpty(soundValue) && !"0".equals(soundValue)) {
            if ("1".equals(soundSource)) {
                soundId = R.raw.default_push_sound;
            }
            if (soundId > 0) {
                notification.sound = Uri.parse("android.resource://" + AppContext.getApplicationContext().getPackageName() + "/" + soundId);
            } else {
                notification.sound = Uri.parse("android.resource://" + AppContext.getApplicationContext().getPackageName() + "/" + R.raw.default_push_sound);
            }

            if ("0".equals(soundSource)) {
                notification.defaults |= Notification.DEFAULT_SOUND;
            }
        }

        // openWith "1" messages are saved first only when needToSave was set, handing the id and
        // notification to NotificationSaveCallback; all others are posted at once.
        boolean isOpenWithMsg = openWithEnabled && "1".equals(pushMsg1.notificationData.get("openWith"));
        if (isOpenWithMsg) {
            PushDbBussinessHelper.saveMessage(pushMsg1, true, new NotificationSaveCallback(this, notificationId,
                    notification), 0);
        } else {
            postNotification(notificationId, notification);
        }
    }

    final void postNotification(int notificationId, Notification notification) {
        if (!hasPushMessage()) {
            return;
        }
        boolean success = false;
        NotificationManager notificationManager = (NotificationManager) AppContext.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            // Android 7.0及以上放入默认分组并去掉组摘要标记
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                ReflectionHelper.setReflectField(notification, "mGroupKey", "DEFAULT_GROUP_KEY");
                notification.flags = notification.flags & ~Notification.FLAG_GROUP_SUMMARY;
            }
            notification.when = System.currentTimeMillis();
            // Cancelling the id first means any notification still in that slot is replaced by a
            // newly posted one.
            notificationManager.cancel(notificationId);
            notificationManager.notify(notificationId, notification);
            success = true;
        } catch (Exception e) {
            // Any failure is reported and leaves success false, so no show statistics are
            // recorded.
            ExceptionHandler.processFatalException(e);
        }

        // Show statistics and the counter are recorded only for a successful post while the device
        // is locked.
        if (success && SystemUtil.isDeviceLocked()) {
            PushUtils.reportPushShow(pushMessage);
            PushUtils.reportPushDetail(pushMessage, "0");
            PushStatsPreferences.InstanceHolder.INSTANCE.addIntValue("3FB99AE58708BC943457F2F837041D26", 0, 1);
        }
    }

    static boolean shouldUseCustomStyle() {
        // The custom style needs the factory switch enabled and an unlocked device.
        return PushIntentFactory.isStyledNotificationEnabled() && !SystemUtil.isDeviceLocked();
    }
}
