/*
 * Drives the ongoing notification that shows a hot-news article and the weather. It installs
 * itself as the policy for HotNewsScheduler and WeatherPolicyManager, and their updates push the
 * current article or weather into the PushTask singleton, which rebuilds and refreshes the
 * notification. Commands mark articles read, rotate them, switch the feature on or off, force a
 * weather refresh, or take weather synced from elsewhere. setOngoingEnabled starts or tears down
 * the schedulers, polls, alarm-hour listeners and event registrations together. Each half is
 * guarded by an enabled flag, so a repeated call does nothing.
 */
package com.uc.base.push.handler;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.uc.base.push.PushAlarmBizManager;
import com.uc.base.push.PushParamModel;
import com.uc.base.push.PushTask;
import com.uc.base.push.business.HotNewsArticle;
import com.uc.base.push.business.HotNewsDataProcessor;
import com.uc.base.push.business.HotNewsScheduler;
import com.uc.base.push.business.IPolicy;
import com.uc.base.push.business.PollRunnable;
import com.uc.base.push.business.RefreshRunnable;
import com.uc.base.push.business.WeatherInfo;
import com.uc.base.push.business.WeatherPolicyManager;
import com.uc.base.push.business.WeatherRefreshRunnable;
import com.uc.base.push.business.WeatherUpdateCallback;
import com.uc.base.push.dispatcher.HandlerManager;
import com.uc.base.push.dispatcher.PushHandler;
import com.uc.base.system.context.AppContext;
import com.uc.base.util.temp.DeprecatedUtils;
import com.uc.base.util.temp.SharedPreferencesUtil;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.NotificationCenter;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.business.weather.model.WeatherData;
import com.uc.infoflow.business.weather.model.WeatherDataManager;
import com.uc.infoflow.business.weather.model.WeatherModel;
import com.uc.util.base.thread.ThreadManager;

import java.util.ArrayList;

/**
 * Implements both policy interfaces, so a single instance receives both hot-news and weather
 * updates.
 */
public class OngoingNotifiHandler extends PushHandler  implements IPolicy.IHotNewPolicy,
        IPolicy.IWeatherPolicy {

    public OngoingNotifiHandler(Context context, HandlerManager handlerManager) {
        super(context, handlerManager);
    }

    @Override // com.uc.base.push.dispatcher.PushHandler
    public final void handleMessage(Message msg) {
        WeatherPolicyManager weatherPolicyManager = null;
        if (msg != null) {
            Bundle data = msg.getData();
            switch (msg.what) {
                case 1:
                    // Start-up installs this instance as the policy of both schedulers, then posts
                    // EmptyLoadCallback to the UI thread five seconds later.
                    HotNewsScheduler.getInstance().hotNewPolicy = this;
                    weatherPolicyManager = WeatherPolicyManager.getInstance();
                    weatherPolicyManager.policy = this;
                    ThreadManager.postDelayed(ThreadManager.THREAD_UI, new EmptyLoadCallback(this),
                            5000L);
                    break;
                case 20:
                    // Marks the given article id read when one is present, then rotates to another
                    // article and reports the event in every case.
                    if (data != null && !TextUtils.isEmpty(data.getString("id"))) {
                        new StringBuilder("OngoingNotifiHandler : handleIntentDispatch id : ").append(data.getString
                                ("id"));
                        HotNewsScheduler.getInstance().markRead(data.getString("id"));
                    }
                    HotNewsScheduler.getInstance().rotateArticle(true, true, false);
                    InfoFlowStatReporter.getInstance();
                    InfoFlowStatReporter.reportNstat(1, 1);
                    break;
                case 21:
                    if (data != null) {
                        // A bundle without "on" counts as on. The switch is applied first and then
                        // stored under a PushParamModel key.
                        Boolean enabled = data.getBoolean("on", true);
                        setOngoingEnabled(enabled);
                        PushParamModel.putBoolean("8465F3D44C9714D91F849A871461B2CA", enabled);
                    }
                    break;
                case 25:
                    // Re-posts the current notification immediately.
                    PushTask.getInstance().notifyNow();
                    break;
                case 30:
                    HotNewsScheduler.getInstance().rotateArticle(true, true, true);
                    break;
                case 29:
                    weatherPolicyManager = WeatherPolicyManager.getInstance();
                    // Forces a weather refresh.
                    weatherPolicyManager.refreshWeather(true);
                    break;
                case 19:
                    weatherPolicyManager = WeatherPolicyManager.getInstance();
                    // Synced weather is taken only while the weather policy is enabled.
                    if (weatherPolicyManager.enabled && data != null) {
                        WeatherData weatherData = (WeatherData) data.getParcelable("weather");
                        // A missing city becomes an empty string, so only a missing weather object
                        // stops the update.
                        String city = data.getString("city", "");
                        if (weatherData != null && city != null) {
                            new StringBuilder("WeatherPolicy : syncWeather city : ").append(city).append(" temperature " +
                                    ": ").append(weatherData.temperature);
                            WeatherInfo weatherInfo = new WeatherInfo();
                            weatherInfo.weatherData = weatherData;
                            weatherInfo.city = city;
                            // Gives setWeather a fresh WeatherInfo, then stores the sync time in
                            // milliseconds.
                            weatherPolicyManager.setWeather(weatherInfo);
                            SharedPreferencesUtil.putLongValue(AppContext.getApplicationContext
                                            (), "9BD80703F5BB04B00389D85B5455715B",
                                    "3990D05314A4AA32",
                                    System.currentTimeMillis());
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onHotNewUpdate() {
        HotNewsArticle hotNewsArticle = null;
        HotNewsScheduler hotNewsScheduler = HotNewsScheduler.getInstance();
        // With no articles, nothing changes and no notification is built.
        if (!(hotNewsScheduler.articles == null || hotNewsScheduler.articles.size() <= 0)) {
            // Clamps the index into the list and writes it back. For example, index 7 with 5
            // articles becomes 4, and -1 becomes 0.
            hotNewsScheduler.currentIndex = Math.min(Math.max(0, hotNewsScheduler.currentIndex), hotNewsScheduler
                    .articles.size() - 1);
            HotNewsArticle hotNewsArticle2 = (HotNewsArticle) hotNewsScheduler.articles.get
                    (hotNewsScheduler.currentIndex);
            // A null pending id counts as empty. When the article at the index differs from the
            // pending one, it becomes pending, and its id and the time are saved under the same
            // key that setOngoingEnabled reads back when the feature is enabled.
            if (!DeprecatedUtils.getNotNullString(hotNewsScheduler.pendingArticleId).equals(hotNewsArticle2.id)) {
                hotNewsScheduler.pendingArticleId = hotNewsArticle2.id;
                SharedPreferencesUtil.putStringValue(AppContext.getApplicationContext(),
                        "9BD80703F5BB04B00389D85B5455715B", "E67F8DA8BE03D9FE", hotNewsScheduler.pendingArticleId);
                SharedPreferencesUtil.putLongValue(AppContext.getApplicationContext(),
                        "9BD80703F5BB04B00389D85B5455715B", "FEBA28CD12CD8952", System
                        .currentTimeMillis());
            }
            hotNewsArticle = (HotNewsArticle) hotNewsScheduler.articles.get(hotNewsScheduler.currentIndex);
        }
        if (hotNewsArticle != null) {
            // PushTask gets the article, rebuilds the notification, and refreshes both the article
            // and the last known weather, so the weather half is kept.
            PushTask pushTask = PushTask.getInstance();
            pushTask.hotNews = hotNewsArticle;
            pushTask.createNotification();
            pushTask.updateHotNews(pushTask.hotNews);
            pushTask.updateWeather(pushTask.weatherInfo);
        }
    }

    @Override
    public void onWeatherUpdate(WeatherInfo weatherInfo) {
        // Null weather is ignored. Otherwise the same rebuild runs with the kept article, so a
        // weather update never drops the news half.
        if (weatherInfo != null) {
            PushTask pushTask = PushTask.getInstance();
            pushTask.weatherInfo = weatherInfo;
            pushTask.createNotification();
            pushTask.updateHotNews(pushTask.hotNews);
            pushTask.updateWeather(pushTask.weatherInfo);
        }
    }

    static void setOngoingEnabled(boolean enabled) {
        // Applies the switch to PushTask first. On re-posts a notification that already exists,
        // and off cancels it. The schedulers are started or stopped after that.
        PushTask pushTask = PushTask.getInstance();
        pushTask.enabled = enabled;
        if (pushTask.enabled) {
            if (pushTask.mNotification != null) {
                pushTask.notifyNow();
            }
        } else {
            pushTask.cancelNotification();
        }
        if (enabled) {
            HotNewsScheduler hotNewsScheduler = HotNewsScheduler.getInstance();
            // Setup runs only while the scheduler is off, so enabling twice does not double its
            // listeners or polls. The saved index and pending id are restored before polling
            // starts.
            if (!hotNewsScheduler.enabled) {
                hotNewsScheduler.enabled = true;
                hotNewsScheduler.currentIndex = SharedPreferencesUtil.getIntValue(AppContext.getApplicationContext(),
                        "9BD80703F5BB04B00389D85B5455715B", "F8E1D9896FF0AFCB", 0);
                hotNewsScheduler.pendingArticleId = SharedPreferencesUtil.getStringValue(
                        AppContext.getApplicationContext(),
                        "9BD80703F5BB04B00389D85B5455715B", "E67F8DA8BE03D9FE", "");
                hotNewsScheduler.pollRunnable = new PollRunnable(hotNewsScheduler);
                HotNewsDataProcessor.getInstance().listener = hotNewsScheduler;
                // The first poll runs five seconds out.
                hotNewsScheduler.schedulePoll(5000L);
                hotNewsScheduler.setArticles(HotNewsDataProcessor.getInstance().articles);
                PushAlarmBizManager alarmManager = PushAlarmBizManager.getInstance();
                int[] alarmHours = HotNewsScheduler.refreshHours;
                // Each refresh hour from 0 to 23 is added to the alarm manager, and the scheduler
                // is added once to that hour's listener list. Hours outside that range are
                // skipped.
                if (alarmHours != null && alarmHours.length > 0 && hotNewsScheduler != null) {
                    for (int hour : alarmHours) {
                        if (hour >= 0 && hour <= 23) {
                            alarmManager.alarmHours.add(hour);
                            ArrayList listeners = (ArrayList) alarmManager.hourListeners.get(hour);
                            if (listeners == null) {
                                listeners = new ArrayList();
                            }
                            if (!listeners.contains(hotNewsScheduler)) {
                                listeners.add(hotNewsScheduler);
                            }
                            // The list is put back even when it already existed, which stores the
                            // same list again.
                            alarmManager.hourListeners.put(hour, listeners);
                        }
                    }
                }
                NotificationCenter.getInstance().register(hotNewsScheduler, NotificationIds.SYNC_EVENT);
                NotificationCenter.getInstance().register(hotNewsScheduler, NotificationIds.REFRESH_EVENT);
                hotNewsScheduler.hourlyRunnable = new RefreshRunnable(hotNewsScheduler);
                // Called with all flags false, unlike the command paths.
                hotNewsScheduler.rotateArticle(false, false, false);
            }
            WeatherPolicyManager weatherPolicyManager = WeatherPolicyManager.getInstance();
            // Weather setup mirrors the news setup and is again guarded by its own flag. It sets
            // the data listener, creates a refresh runnable with a five-second first poll,
            // registers both events, and adds a WeatherModel listener.
            if (!weatherPolicyManager.enabled) {
                weatherPolicyManager.enabled = true;
                WeatherDataManager.getInstance().weatherListener = weatherPolicyManager;
                weatherPolicyManager.refreshRunnable = new WeatherRefreshRunnable(weatherPolicyManager);
                weatherPolicyManager.schedulePoll(5000L);
                NotificationCenter.getInstance().register(weatherPolicyManager, NotificationIds.SYNC_EVENT);
                NotificationCenter.getInstance().register(weatherPolicyManager, NotificationIds.REFRESH_EVENT);
                WeatherModel.getInstance().addListener(new WeatherUpdateCallback(weatherPolicyManager));
            }
        } else {
            HotNewsScheduler hotNewsScheduler = HotNewsScheduler.getInstance();
            // Teardown runs only while the scheduler is on. It removes and clears pending
            // runnables, resets the in-memory index, pending id and articles, and drops hour
            // listeners and event registrations. Saved preferences are left alone, so the next
            // enable restores them.
            if (hotNewsScheduler.enabled) {
                hotNewsScheduler.enabled = false;
                if (hotNewsScheduler.pollRunnable != null) {
                    ThreadManager.removeRunnable(hotNewsScheduler.pollRunnable);
                    hotNewsScheduler.pollRunnable = null;
                }
                if (hotNewsScheduler.hourlyRunnable != null) {
                    ThreadManager.removeRunnable(hotNewsScheduler.hourlyRunnable);
                    hotNewsScheduler.hourlyRunnable = null;
                }
                HotNewsDataProcessor.getInstance().listener = null;
                hotNewsScheduler.currentIndex = 0;
                hotNewsScheduler.pendingArticleId = "";
                hotNewsScheduler.articles = null;
                PushAlarmBizManager.getInstance().removeHourListeners(HotNewsScheduler.refreshHours, hotNewsScheduler);
                NotificationCenter.getInstance().unregister(hotNewsScheduler, NotificationIds.SYNC_EVENT);
                NotificationCenter.getInstance().unregister(hotNewsScheduler, NotificationIds.REFRESH_EVENT);
            }
            WeatherPolicyManager weatherPolicyManager = WeatherPolicyManager.getInstance();
            // Weather teardown clears the data listener, removes the refresh runnable and
            // unregisters both events.
            if (weatherPolicyManager.enabled) {
                weatherPolicyManager.enabled = false;
                WeatherDataManager.getInstance().weatherListener = null;
                if (weatherPolicyManager.refreshRunnable != null) {
                    ThreadManager.removeRunnable(weatherPolicyManager.refreshRunnable);
                    weatherPolicyManager.refreshRunnable = null;
                }
                NotificationCenter.getInstance().unregister(weatherPolicyManager, NotificationIds.SYNC_EVENT);
                NotificationCenter.getInstance().unregister(weatherPolicyManager, NotificationIds.REFRESH_EVENT);
            }
        }
    }
}
