/*
 * Window callbacks and notification listener around the news-flash window that keep page-stay
 * statistics and close the flash window on request. At construction it registers for
 * weather-update, foreground-change and close-flash notifications. Weather data updates
 * weatherWindow. Moving to the background reports both news and read page stay. The close
 * notification dismisses the top window while weatherWindow is attached. Window state changes
 * report shows and start the stay timers, and a back release finishes the activity and schedules a
 * ProcessKillTask. Every UI action is forwarded to the parent unchanged.
 */
package com.uc.infoflow.channel.controller;

import android.content.Context;
import android.view.KeyEvent;

import com.uc.app.AppGlobals;
import com.uc.base.system.SystemContextHolder;
import com.uc.base.util.temp.Utilities;
import com.uc.framework.AbstractWindow;
import com.uc.framework.FrameworkWindow;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.INotify;
import com.uc.framework.core.Notification2;
import com.uc.framework.core.NotificationCenter;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.stat.PageStayStat;
import com.uc.infoflow.base.stat.PageStayStat.PageStayStatHolder;
import com.uc.infoflow.business.weather.model.WeatherData;
import com.uc.infoflow.business.weather.view.WeatherView;
import com.uc.infoflow.channel.widget.newsflash.NewsFlashWindow;
import com.uc.infoflow.main.ChannelWindow;
import com.uc.infoflow.main.InfoFlowActivity;
import com.uc.util.base.thread.ThreadManager;

public final class FlashHandler extends EmptyWindowCallbacks implements INotify, IUiObserver {
    Context mContext;
    /**
     * Not assigned in this class. Each use checks it for null first.
     */
    NewsFlashWindow weatherWindow;
    FrameworkWindow windowManager;
    private IUiObserver parentObserver;

    public FlashHandler(Context context, FrameworkWindow framework, IUiObserver parentObserver) {
        mContext = context;
        this.windowManager = framework;
        this.parentObserver = parentObserver;
        NotificationCenter.getInstance().register(this, NotificationIds.weatherDataUpdate);
        NotificationCenter.getInstance().register(this, NotificationIds.foregroundChange);
        NotificationCenter.getInstance().register(this, NotificationIds.closeFlashWindow);
    }

    @Override
    public final boolean handleAction(int actionId, Params args, Params result) {
        return this.parentObserver.handleAction(actionId, args, result);
    }

    @Override
    public final void notify(Notification2 notification) {
        if (notification.id == NotificationIds.weatherDataUpdate) {
            // data must be an Object[] of exactly two entries, and only the first, a WeatherData,
            // is used.
            Object[] args = (Object[]) notification.data;
            if (weatherWindow != null && args != null && args.length == 2) {
                weatherWindow.updateWeather((WeatherData) args[0]);
            }
        } else if (notification.id == NotificationIds.foregroundChange) {
            // data must be a Boolean; the value false triggers both stay reports.
            if (!((Boolean) notification.data).booleanValue()) {
                PageStayStatHolder.getInstance().reportNewsPageStay();
                PageStayStatHolder.getInstance().reportReadPageStay();
            }
        } else if (notification.id == NotificationIds.closeFlashWindow && this.weatherWindow != null && this.weatherWindow.getParent() != null) {
            this.windowManager.dismissWindow(false);
        }
    }

    @Override
    public final void onWindowStateChange(AbstractWindow window, byte type) {
        super.onWindowStateChange(window, type);
        switch (type) {
            // States 1 and 2: for a NewsFlashWindow, reports show 1 and then reports the read page
            // stay.
            case (byte) 1:
            case (byte) 2:
                if (window instanceof NewsFlashWindow) {
                    PageStayStatHolder.getInstance();
                    PageStayStat.reportShow(1);
                    PageStayStatHolder.getInstance().reportReadPageStay();
                    return;
                }
                return;
            case (byte) 4:
            case (byte) 5:
                // States 4 and 5 report show 2 and start the read timer. This happens only for a
                // NewsFlashWindow, and only when the current top window is neither a WeatherView
                // nor a ChannelWindow.
                if ((window instanceof NewsFlashWindow) && !(this.windowManager.getCurrentWindow() instanceof WeatherView) && !(this.windowManager.getCurrentWindow() instanceof ChannelWindow)) {
                    PageStayStatHolder.getInstance();
                    PageStayStat.reportShow(2);
                    PageStayStat readStat = PageStayStatHolder.getInstance();
                    // Only record the start time if it is not already set
                    if (readStat.readPageStartTime <= 0L) {
                        readStat.readPageStartTime = System.currentTimeMillis();
                    }
                    return;
                }
                return;
            // State 6 starts the news timer for any window type. Again, it does so only when no
            // start time is set, and a value of 0 or below counts as unset.
            case (byte) 6: {
                PageStayStat newsStat = PageStayStatHolder.getInstance();
                if (newsStat.newsPageStartTime <= 0L) {
                    newsStat.newsPageStartTime = System.currentTimeMillis();
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final boolean onWindowKeyEvent(AbstractWindow window, int keyCode, KeyEvent event) {
        // A back release is not consumed unless isHaveKeyDownEvent is true.
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP || !Utilities.isHaveKeyDownEvent) {
            return false;
        }
        Context context = SystemContextHolder.AppContext.getContext();
        // Only when the app context is an InfoFlowActivity: activityAlive is cleared, the activity
        // finishes with its exit animations, ProcessKillTask is posted on the UI thread with a
        // 200L delay, and news stay is reported last. The back release is consumed in either case.
        if (context instanceof InfoFlowActivity) {
            InfoFlowActivity activity = (InfoFlowActivity) SystemContextHolder.AppContext.getContext();
            AppGlobals.activityAlive = false;
            activity.finish();
            activity.overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_out_rtl);
            ThreadManager.postDelayed(ThreadManager.THREAD_UI, new ProcessKillTask(this), 200L);
            PageStayStatHolder.getInstance().reportNewsPageStay();
        }
        return true;
    }
}
