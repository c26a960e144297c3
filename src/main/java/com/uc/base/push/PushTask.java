/*
 * Maintains one ongoing notification that shows weather and a hot-news headline, held in a
 * process-wide singleton. createNotification must run first: it builds the notification, fixes the
 * light or dark theme and obtains the NotificationManager that the later methods use.
 * updateWeather and updateHotNews write into the notification's RemoteViews and then go through
 * throttleNotify, which posts at most about once per second. Whenever the feature is disabled, or
 * an update throws, the notification is cancelled instead.
 */
package com.uc.base.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import com.uc.base.push.config.PushConfig;
import com.uc.base.push.business.HotNewsArticle;
import com.uc.base.push.business.WeatherInfo;
import com.uc.base.system.NotificationBuilder;
import com.uc.base.system.SystemContextHolder;
import com.uc.base.util.temp.DeprecatedUtils;
import com.uc.infoflow.R;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.business.weather.config.WeatherConfig;
import com.uc.infoflow.channel.util.ChannelUtils;
import com.uc.infoflow.main.InfoFlowActivity;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.thread.ThreadManager;

public final class PushTask {
    /**
     * This is created eagerly, and the private constructor keeps it the only instance.
     */
    private static PushTask INSTANCE = new PushTask();
    /**
     * This switch gates updates and notifyNow. While it is false, those calls cancel the
     * notification.
     */
    public boolean enabled;
    public HotNewsArticle hotNews;
    public Notification mNotification;
    private NotificationManager notificationManager;
    /**
     * throttleNotify removes this runnable from the thread queue before deciding whether to notify
     * now.
     */
    private Runnable refreshRunnable = new ScheduledTaskRunner(this);
    private long lastNotifyTime;
    /**
     * This is set in createNotification and read by updateWeather to pick the icon tint.
     */
    private boolean lightTheme;
    public WeatherInfo weatherInfo;
    /**
     * This is loaded from resources on first use and then cached.
     */
    private String defaultTemperature;
    private String defaultHotNews;

    private PushTask() {
    }

    public static PushTask getInstance() {
        return INSTANCE;
    }

    /**
     * Builds the refresh button's PendingIntent. It carries a Message with what 30 to
     * PushHandlerService. Request code 3 keeps it apart from the weather (1) and open (2) intents
     * created here.
     */
    static PendingIntent createRefreshPendingIntent(Context context) {
        Message msg = Message.obtain();
        msg.what = 30;
        msg.setData(null);
        Intent startupIntent = new Intent();
        startupIntent.setClassName(context, "com.uc.base.push.dispatcher.PushHandlerService");
        startupIntent.putExtra("buildin_key_message", msg);
        return PendingIntent.getService(context, 3, startupIntent, 268435456);
    }

    public final void createNotification() {
        // The stat is reported only on the first build, while no notification exists yet.
        if (this.mNotification == null) {
            InfoFlowStatReporter.getInstance();
            InfoFlowStatReporter.reportNstat(0, 0);
        }
        Context context = SystemContextHolder.AppContext.getApplicationContext();
        NotificationBuilder builder = new NotificationBuilder(context);
        RemoteViews notiLayout = new RemoteViews(context.getPackageName(), R.layout.ongoing_notifi_weather_hotnews_view);
        Context applicationContext = SystemContextHolder.AppContext.getApplicationContext();
        Intent startupIntent = new Intent(SystemContextHolder.AppContext.getApplicationContext(), InfoFlowActivity.class);
        startupIntent.setFlags(268435456);
        startupIntent.putExtra("startupType", "openWeather");
        startupIntent.putExtra("startupFrom", 79);
        PendingIntent weatherPI = PendingIntent.getActivity(applicationContext, 1, startupIntent, 268435456);
        notiLayout.setOnClickPendingIntent(R.id.weather_container, weatherPI);
        notiLayout.setOnClickPendingIntent(R.id.refresh, createRefreshPendingIntent(SystemContextHolder.AppContext.getApplicationContext()));
        int mSkinTextColor;
        // The theme is read once per build. Light content picks one text colour, otherwise the
        // other, and later weather icons are tinted to match.
        this.lightTheme = PushConfig.getInstance().useLightContent(context);
        if (this.lightTheme) {
            mSkinTextColor = -1;
        } else {
            mSkinTextColor = -16777216;
        }
        notiLayout.setTextColor(R.id.temperature, mSkinTextColor);
        notiLayout.setTextColor(R.id.city, mSkinTextColor);
        notiLayout.setTextColor(R.id.weather_desc, mSkinTextColor);
        if (this.lightTheme) {
            mSkinTextColor = -1;
        } else {
            mSkinTextColor = -16777216;
        }
        notiLayout.setTextColor(R.id.hotnews, mSkinTextColor);

        // The theme also picks which divider is visible and which refresh icon is drawn.
        if (this.lightTheme) {
            // Exactly one divider shows.
            notiLayout.setViewVisibility(R.id.light_line, View.VISIBLE);
            notiLayout.setViewVisibility(R.id.dark_line, View.GONE);
            notiLayout.setImageViewResource(R.id.refresh, R.drawable.refresh_light);
        } else {
            notiLayout.setViewVisibility(R.id.dark_line, View.VISIBLE);
            notiLayout.setViewVisibility(R.id.light_line, View.GONE);
            notiLayout.setImageViewResource(R.id.refresh, R.drawable.refresh);
        }
        // setTextViewTextSize exists only from API 16.
        if (Build.VERSION.SDK_INT >= 16) {
            notiLayout.setTextViewTextSize(R.id.hotnews, TypedValue.COMPLEX_UNIT_PX, PushConfig.getInstance().hotNewsTextSize);
        }
        builder.contentView = notiLayout;
        // With empty url and id, no extras are added, so the body click just opens
        // InfoFlowActivity with startupType openUrl.
        builder.contentIntent = createOpenPendingIntent(context, "", "");
        builder.when = 0L;
        builder.priority = 2;
        builder.setFlag(2, true);
        this.mNotification = builder.build();
        // The manager is only obtained here. Calling cancelNotification before this makes the
        // cancel throw, and the exception goes to ExceptionHandler.
        this.notificationManager = (NotificationManager) context.getSystemService("notification");
    }

    /**
     * Adds url and hot_new_id extras only when they are non-empty. Every call uses request code 2.
     */
    private static PendingIntent createOpenPendingIntent(Context context, String url, String hotNewsId) {
        Intent startupIntent = new Intent(SystemContextHolder.AppContext.getApplicationContext(), InfoFlowActivity.class);
        startupIntent.setFlags(268435456);
        if (!TextUtils.isEmpty(url)) {
            startupIntent.putExtra("url", url);
        }
        if (!TextUtils.isEmpty(hotNewsId)) {
            startupIntent.putExtra("hot_new_id", hotNewsId);
        }
        startupIntent.putExtra("startupType", "openUrl");
        startupIntent.putExtra("startupFrom", 79);
        return PendingIntent.getActivity(context, 2, startupIntent, 268435456);
    }

    /**
     * While the feature is disabled, this only cancels. A null info, an empty city or missing
     * weatherData returns without touching the notification. Any exception during the update
     * cancels the notification.
     */
    public final void updateWeather(WeatherInfo weatherInfo) {
        if (this.enabled) {
            String temperature;
            int resid;
            try {
                if (weatherInfo == null || TextUtils.isEmpty(weatherInfo.getCity()) || weatherInfo.weatherData == null) {
                    return;
                }
                Bitmap icon;
                this.mNotification.contentView.setTextViewText(R.id.city, DeprecatedUtils.getNotNullString(weatherInfo.getCity()));
                this.mNotification.contentView.setTextViewText(R.id.weather_desc, DeprecatedUtils.getNotNullString(weatherInfo.weatherData.weatherDesc));
                // An empty temperature falls back to a resource string that is loaded once.
                if (TextUtils.isEmpty(weatherInfo.weatherData.temperature)) {
                    if (this.defaultTemperature == null) {
                        this.defaultTemperature = SystemContextHolder.AppContext.getApplicationContext().getResources().getString(R.string.ongoing_notification_default_temperature);
                    }
                    temperature = this.defaultTemperature;
                } else {
                    temperature = weatherInfo.weatherData.temperature;
                }
                this.mNotification.contentView.setTextViewText(R.id.temperature, temperature);
                try {
                    // Only a BitmapDrawable icon is used, tinted white or black by the theme. Any
                    // other drawable, or an exception, hides the icon view.
                    Drawable drawable = WeatherConfig.getWeatherIcon(weatherInfo.weatherData.weatherCode);
                    if (drawable instanceof BitmapDrawable) {
                        icon = ((BitmapDrawable) drawable).getBitmap();
                        if (this.lightTheme) {
                            icon = ChannelUtils.createWhiteTintedBitmap(icon);
                        } else {
                            icon = ChannelUtils.createBlackTintedBitmap(icon);
                        }
                    } else {
                        icon = null;
                    }
                } catch (Exception e) {
                    icon = null;
                }
                if (icon != null) {
                    this.mNotification.contentView.setViewVisibility(R.id.weather_icon, View.VISIBLE);
                    this.mNotification.contentView.setImageViewBitmap(R.id.weather_icon, icon);
                } else {
                    this.mNotification.contentView.setViewVisibility(R.id.weather_icon, View.GONE);
                }
                // Below API 23 the notification's small icon also follows the weather code.
                if (Build.VERSION.SDK_INT < 23) {
                    resid = WeatherConfig.getWeatherIconRes(weatherInfo.weatherData.weatherCode);
                    this.mNotification.icon = resid;
                }
                new StringBuilder("OngoingNotifiHelper : updateWeather city : ").append(DeprecatedUtils.getNotNullString(weatherInfo.getCity())).append(" temperature : ").append(DeprecatedUtils.getNotNullString(weatherInfo.weatherData.temperature)).append(" weatherDesc : ").append(DeprecatedUtils.getNotNullString(weatherInfo.weatherData.weatherDesc));
                throttleNotify();
                return;
            } catch (Exception e2) {
                cancelNotification();
                return;
            }
        }
        cancelNotification();
    }

    /**
     * Sets the hot-news line and its click target. A null article returns quietly while enabled.
     * An empty title shows default text with a plain open intent. Otherwise the title gets " >>"
     * and its url and id. Disabled state or an exception cancels the notification.
     */
    public final void updateHotNews(HotNewsArticle hotNewsArticle) {
        try {
            if (this.enabled) {
                if (hotNewsArticle == null) {
                    return;
                }
                if (TextUtils.isEmpty(hotNewsArticle.title)) {
                    if (this.defaultHotNews == null) {
                        this.defaultHotNews = SystemContextHolder.AppContext.getApplicationContext().getResources().getString(R.string.ongoing_notification_default_news);
                    }
                    this.mNotification.contentView.setTextViewText(R.id.hotnews, this.defaultHotNews);
                    this.mNotification.contentView.setOnClickPendingIntent(R.id.hotnews, createOpenPendingIntent(SystemContextHolder.AppContext.getApplicationContext(), "", ""));
                } else {
                    this.mNotification.contentView.setTextViewText(R.id.hotnews, hotNewsArticle.title + " >>");
                    this.mNotification.contentView.setOnClickPendingIntent(R.id.hotnews, createOpenPendingIntent(SystemContextHolder.AppContext.getApplicationContext(), hotNewsArticle.url, hotNewsArticle.id));
                }
                new StringBuilder("OngoingNotifiHelper : updateHotNews title : ").append(DeprecatedUtils.getNotNullString(hotNewsArticle.title));
                throttleNotify();
                return;
            }
            cancelNotification();
        } catch (Exception e) {
            cancelNotification();
        }
    }

    // Notifies at most once per second; otherwise posts a delayed notify
    private void throttleNotify() {
        // Calls at t=0 and t=400 ms: the first notifies at once because more than 1000 ms have
        // passed since lastNotifyTime; the second posts a DeferredRunnable due at about t=1400.
        ThreadManager.removeRunnable(this.refreshRunnable);
        if (System.currentTimeMillis() - this.lastNotifyTime > 1000) {
            notifyNow();
        } else {
            ThreadManager.postDelayed(ThreadManager.THREAD_UI, new DeferredRunnable(this), 1000);
        }
    }

    /**
     * This does nothing until createNotification has built the notification. The fixed id 40000
     * makes each call replace the same entry, and lastNotifyTime is updated even when notify
     * throws.
     */
    public final void notifyNow() {
        if (this.mNotification != null) {
            if (this.enabled) {
                try {
                    this.notificationManager.notify(40000, this.mNotification);
                } catch (Exception e) {
                    ExceptionHandler.processFatalException(e);
                }
                this.lastNotifyTime = System.currentTimeMillis();
                return;
            }
            cancelNotification();
        }
    }

    public final void cancelNotification() {
        try {
            this.notificationManager.cancel(40000);
        } catch (Exception e) {
            ExceptionHandler.processFatalException(e);
        }
    }

}
