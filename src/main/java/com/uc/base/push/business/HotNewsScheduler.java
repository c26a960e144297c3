/*
 * Drives the hot news feature. Non-forced fetches happen at most once per refresh window, and the
 * shown article rotates every 30 minutes. requestArticles checks the last fetch time against the
 * refresh hours, sends the request through HotNewsNetCallback with HotNewsDataProcessor as
 * downstream listener, and re-posts hourlyRunnable. onSuccess resets the rotation state and
 * publishes the processor's articles. rotateArticle moves currentIndex past read articles and
 * re-posts pollRunnable, and hotNewPolicy hears of every change.
 */
package com.uc.base.push.business;

import android.text.TextUtils;

import com.uc.application.infoflow.model.network.api.ApiParams;
import com.uc.base.NetworkState;
import com.uc.base.net.AsyncHttpClient;
import com.uc.base.net.IRequest;
import com.uc.base.push.PushAlarmBizManager;
import com.uc.base.system.NetworkUtil;
import com.uc.base.system.context.AppContext;
import com.uc.base.util.temp.SharedPreferencesUtil;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.INotify;
import com.uc.framework.core.NotificationEvent;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;

import java.util.Calendar;
import java.util.List;

public final class HotNewsScheduler implements PushAlarmBizManager.IOnAlarmListener, HotNewsDataProcessor.IHotNewsNetListener, INotify {
    /**
     * Hours of the day at which a new list becomes due; the search in requestArticles needs them
     * in ascending order.
     */
    public static final int[] refreshHours = {8, 13, 18};
    private static HotNewsScheduler sInstance = new HotNewsScheduler();
    public IPolicy.IHotNewPolicy hotNewPolicy;
    public List articles;
    public Runnable hourlyRunnable;
    public Runnable pollRunnable;
    /**
     * Index of the article currently shown; it is mirrored into shared preferences whenever it
     * changes.
     */
    public int currentIndex;
    public String pendingArticleId;
    /**
     * When false, rotateArticle does nothing, not even re-posting pollRunnable.
     */
    public boolean enabled;

    public static HotNewsScheduler getInstance() {
        return sInstance;
    }

    private HotNewsScheduler() {
    }

    public final void setArticles(List list) {
        // Stores the reference as given and tells hotNewPolicy so the shown article can be
        // redrawn.
        this.articles = list;
        if (this.hotNewPolicy != null) {
            this.hotNewPolicy.onHotNewUpdate();
        }
    }

    public final void markRead(String articleId) {
        if (this.articles != null && !TextUtils.isEmpty(articleId)) {
            // Every matching article is flagged, and the whole list is written back to
            // HotNewsCache after each match so the read state survives a restart; a null list or
            // empty id does nothing.
            for (HotNewsArticle hotNewsArticle : (List<HotNewsArticle>) this.articles) {
                if (articleId.equals(hotNewsArticle.id)) {
                    hotNewsArticle.read = true;
                    HotNewsCache.getInstance().saveArticles(this.articles);
                }
            }
        }
    }

    @Override // com.uc.base.push.business.HotNewsDataProcessor.IHotNewsNetListener
    public final void onSuccess() {
        // Records the fetch time; requestArticles compares this same preference against the latest
        // refresh hour.
        SharedPreferencesUtil.putLongValue(AppContext.getApplicationContext(), "9BD80703F5BB04B00389D85B5455715B", "CAEB29F7F6D498A3", System.currentTimeMillis());
        if (HotNewsDataProcessor.getInstance().articles != null && HotNewsDataProcessor.getInstance().articles.size() > 0) {
            StringBuilder sb = new StringBuilder("HotNewsPolicy : first article title : ");
            sb.append(((HotNewsArticle) HotNewsDataProcessor.getInstance().articles.get(0)).title);
        }
        // Resets the rotation in three steps. The index goes back to 0 in memory and in
        // preferences. The pending article id is stored, then cleared. The rotation timestamp
        // becomes -1, so the next rotateArticle call does not wait.
        SharedPreferencesUtil.putIntValue(AppContext.getApplicationContext(), "9BD80703F5BB04B00389D85B5455715B", "F8E1D9896FF0AFCB", 0);
        this.currentIndex = 0;
        SharedPreferencesUtil.putStringValue(AppContext.getApplicationContext(), "9BD80703F5BB04B00389D85B5455715B", "E67F8DA8BE03D9FE", this.pendingArticleId);
        this.pendingArticleId = "";
        SharedPreferencesUtil.putLongValue(AppContext.getApplicationContext(), "9BD80703F5BB04B00389D85B5455715B", "FEBA28CD12CD8952", -1L);
        schedulePoll(1800000L);
        setArticles(HotNewsDataProcessor.getInstance().articles);
        InfoFlowStatReporter.getInstance();
        InfoFlowStatReporter.reportNstatRefresh(1);
    }

    public final void rotateArticle(boolean force, boolean fetchIfUnchanged, boolean markPendingRead) {
        if (this.enabled) {
            long lastTime;
            long elapsed;
            long delay;
            boolean waiting;
            // The rotation waits only when a timestamp is stored and less than 30 minutes have
            // passed; -1, a timestamp in the future or force skip the wait. Example: a last
            // rotation 10 minutes ago gives a 20-minute delay and no rotation.
            if (!force && (lastTime = SharedPreferencesUtil.getLongValue(AppContext.getApplicationContext(), "9BD80703F5BB04B00389D85B5455715B", "FEBA28CD12CD8952", -1L)) != -1L
                    && (elapsed = System.currentTimeMillis() - lastTime) < 1800000L && elapsed > 0L) {
                delay = 1800000L - elapsed;
                waiting = true;
            } else {
                delay = 1800000L;
                waiting = false;
            }
            if (!waiting) {
                String pendingId = this.pendingArticleId;
                boolean rotated;
                if (this.articles != null && this.articles.size() > 0) {
                    int index = this.currentIndex;
                    if (this.articles != null && this.articles.size() != 0) {
                        int start = Math.min(Math.max(index, 0), this.articles.size() - 1);
                        // skip articles that were already read
                        for (index = (start + 1) % this.articles.size(); index != start && ((HotNewsArticle) this.articles.get(index)).read; index = (index + 1) % this.articles.size()) {
                        }
                    }
                    // Example: with three articles, currentIndex 1 and article 2 read, the walk
                    // skips 2 and stops at 0, which is stored. If every other article is read, the
                    // walk ends back at the start index.
                    if (index != this.currentIndex) {
                        this.currentIndex = index;
                        SharedPreferencesUtil.putIntValue(AppContext.getApplicationContext(), "9BD80703F5BB04B00389D85B5455715B", "F8E1D9896FF0AFCB", this.currentIndex);
                        rotated = true;
                    } else {
                        rotated = false;
                    }
                } else {
                    rotated = false;
                }
                if (rotated) {
                    if (this.hotNewPolicy != null) {
                        this.hotNewPolicy.onHotNewUpdate();
                    }
                    InfoFlowStatReporter.getInstance();
                    InfoFlowStatReporter.reportNstatRefresh(2);
                } else if (fetchIfUnchanged) {
                    requestArticles(true);
                }
                // Marks the article that was pending on entry as read and saves the list through
                // markRead.
                if (markPendingRead && !TextUtils.isEmpty(pendingId)) {
                    markRead(pendingId);
                    InfoFlowStatReporter.getInstance();
                    InfoFlowStatReporter.reportNstatRefresh(3);
                }
            }
            // Runs on every enabled call, waiting or not, so the poll chain continues with either
            // the remaining wait or a full 30 minutes.
            schedulePoll(delay);
        }
    }

    public final void schedulePoll(long delayMillis) {
        // Removes the runnable before re-posting it with the new delay; nothing happens while no
        // runnable is set.
        if (this.pollRunnable != null) {
            ThreadManager.removeRunnable(this.pollRunnable);
            ThreadManager.postDelayed(ThreadManager.THREAD_UI, this.pollRunnable, delayMillis);
        }
    }

    public final void scheduleRefresh(long delayMillis) {
        if (this.hourlyRunnable != null) {
            ThreadManager.removeRunnable(this.hourlyRunnable);
            ThreadManager.postDelayed(ThreadManager.THREAD_UI, this.hourlyRunnable, delayMillis);
        }
    }

    final void requestArticles(boolean force) {
        boolean due;
        long fetchTime = 0;
        // A forced call skips the time check; otherwise a fetch is due only when the last
        // successful fetch came before the most recent refresh hour.
        if (!force) {
            boolean stale = true;
            long lastFetch = SharedPreferencesUtil.getLongValue(AppContext.getApplicationContext(), "9BD80703F5BB04B00389D85B5455715B", "CAEB29F7F6D498A3", 0L);
            // find the most recent refresh hour that has already passed
            Calendar instance = Calendar.getInstance();
            // Finds the latest refresh hour at or before now. Example: at 15:xx i stops at 2 (18),
            // which is later than now, so it steps back to 13:00 today; at 07:xx it becomes
            // 18:00 yesterday.
            instance.clear();
            instance.setTimeInMillis(System.currentTimeMillis());
            int i = 0;
            // Calendar fields used here: 11 is HOUR_OF_DAY, 5 is DAY_OF_MONTH and 12 is MINUTE.
            int hour = instance.get(11);
            while (i < refreshHours.length && hour > refreshHours[i]) {
                i++;
            }
            int min = Math.min(i, refreshHours.length - 1);
            // At exactly hour 8 the loop stops at index 0 and keeps 08:00 today; at hour 20 i runs
            // to 3 and is clamped to 2, giving 18:00 today.
            if (refreshHours[min] > hour) {
                if (min == 0) {
                    instance.add(5, -1);
                    min = refreshHours.length - 1;
                } else {
                    min--;
                }
            }
            instance.set(12, 0);
            instance.set(11, refreshHours[min]);
            if (lastFetch >= instance.getTimeInMillis()) {
                stale = false;
            }
            due = stale;
        } else {
            due = true;
        }
        if (due && NetworkUtil.isNetworkConnected()) {
            HotNewsDataProcessor processor = HotNewsDataProcessor.getInstance();
            // Nothing is sent while the processor already has a fetch running or the network is
            // down, but the hourly check is still re-posted below.
            if (!processor.requesting) {
                boolean started = false;
                String recoId = "";
                // The first article of the current list supplies the recommendation id and fetch
                // time sent with the request; with no list they stay empty and 0.
                if (processor.articles != null && processor.articles.size() > 0) {
                    HotNewsArticle hotNewsArticle = (HotNewsArticle) processor.articles.get(0);
                    recoId = hotNewsArticle.recoId;
                    fetchTime = StringUtils.parseLong(hotNewsArticle.fetchTime);
                }
                ApiParams apiParams = new ApiParams();
                apiParams.putObjectParam("ftime=", fetchTime);
                apiParams.putObjectParam("count=", 10);
                apiParams.putObjectParam("no_op=", "0");
                apiParams.putObjectParam("_tm=", System.currentTimeMillis());
                HotNewsRequest hotNewsRequest = new HotNewsRequest();
                hotNewsRequest.requestParams = apiParams;
                hotNewsRequest.recommendId = recoId;
                HotNewsNetCallback callback = HotNewsNetCallback.getInstance();
                // The callback's own flag is a second guard; when it is set, or the URL is empty,
                // started stays false and the processor flag is left alone.
                if (!callback.requesting) {
                    callback.request = hotNewsRequest;
                    callback.request.listener = callback;
                    AsyncHttpClient client = new AsyncHttpClient(callback);
                    client.setMetricsTAG("Infoflow");
                    // Timeouts are 10 seconds on Wi-Fi and 15 seconds on other networks.
                    if (NetworkUtil.isWifiNetwork()) {
                        client.setConnectionTimeout(10000);
                        client.setSocketTimeout(10000);
                    } else {
                        client.setConnectionTimeout(15000);
                        client.setSocketTimeout(15000);
                    }
                    String requestUrl = callback.request.getFinalRequestUrl();
                    if (!TextUtils.isEmpty(requestUrl)) {
                        IRequest httpRequest = client.createRequest(requestUrl);
                        httpRequest.setMethod("GET");
                        httpRequest.setContentType("application/json");
                        httpRequest.setAcceptEncoding("gzip");
                        client.sendAsync(httpRequest);
                        callback.requesting = true;
                        callback.listener = processor;
                        started = true;
                    }
                }
                if (started) {
                    processor.requesting = true;
                }
            }
        }
        // Re-posted on every call, due or not, so the check repeats each hour.
        scheduleRefresh(3600000L);
    }

    @Override // com.uc.base.push.PushAlarmBizManager.IOnAlarmListener
    public final void onAlarm(int i) {
        requestArticles(false);
    }

    @Override // com.uc.framework.core.INotify
    public final void notify(NotificationEvent event) {
        // A new connection triggers a non-forced fetch; coming to the foreground first rotates
        // without fetching or marking read, then checks whether a fetch is due.
        if (event.id == NotificationIds.NETWORK_STATE_CHANGED) {
            if (((NetworkState) event.obj).connected) {
                requestArticles(false);
            }
        } else if (event.id == NotificationIds.FOREGROUND_CHANGED && (event.obj instanceof Boolean) && (Boolean) event.obj) {
            rotateArticle(false, false, false);
            requestArticles(false);
        }
    }
}
