/*
 * Shows and hides a floating icon on the window, driven by dispatcher messages and by an enabled
 * flag persisted in PushParamModel. Enabling posts the check runnable to the background thread;
 * showSuspension and hideSuspension post task objects to the UI thread, and the static helpers
 * here attach, refresh, remove or forget the view and decide from the foreground app whether to
 * show it. The view is created lazily, placed at the last saved coordinates, and given a state
 * from a saved start time and duration. Message 1 also schedules one-shot tasks around a 30-minute
 * check, tracked by a saved last-check time and a flag set once the view first reaches a window.
 */
package com.uc.base.push.handler;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.uc.base.push.PushParamModel;
import com.uc.base.push.dispatcher.HandlerManager;
import com.uc.base.push.dispatcher.PushHandler;
import com.uc.base.push.suspension.SuspensionView;
import com.uc.base.system.SystemUtil;
import com.uc.base.system.app.AppContext;
import com.uc.framework.AppPlatform;
import com.uc.infoflow.R;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.main.InfoflowLiteActivity;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;

public class PushSuspensionHandler extends PushHandler implements SuspensionView.ISuspensionViewCallBack {
    /**
     * Null until attachSuspensionView creates it; clearSuspensionView resets it to null so the
     * next attach builds a fresh view at the saved position.
     */
    SuspensionView suspensionView;
    private final int retryIntervalMs = 1000;
    /**
     * Created once in the constructor so removeRunnable in setSuspensionEnabled cancels the same
     * instance that startPeriodicCheck posted.
     */
    private Runnable mRunnable;
    volatile boolean paused;

    /**
     * 桌面在前台时显示悬浮框，否则隐藏
     */
    static void updateByTopPackages(PushSuspensionHandler handler, String[] topPackages) {
        // Only the topmost entry is checked, lowercased, for either substring; a null or empty
        // array hides the icon.
        if (topPackages != null && topPackages.length > 0
                && (topPackages[0].toLowerCase().contains("launcher") || topPackages[0].toLowerCase().contains("trebuchet"))) {
            handler.showSuspension();
        } else {
            handler.hideSuspension();
        }
    }

    static void postDelayedSuspensionTask(PushSuspensionHandler handler) {
        // The start task is reposted 400 ms later only while the view is on a window, so the
        // repeated refresh stops once the view is removed or cleared.
        if (handler.suspensionView != null && handler.suspensionView.getParent() != null) {
            ThreadManager.postDelayed(ThreadManager.THREAD_UI, new SuspensionStartTask(handler), 400L);
        }
    }

    static SuspensionView clearSuspensionView(PushSuspensionHandler handler) {
        // Returns null so callers can assign the result; only the handler's reference is dropped,
        // the view is not taken off the window here.
        handler.suspensionView = null;
        return null;
    }

    /**
     * On the UI thread: puts the icon on the window (or refreshes its state) and keeps refreshing
     * it while it stays there.
     */
    static void startSuspension(PushSuspensionHandler handler) {
        attachSuspensionView(handler);
        postDelayedSuspensionTask(handler);
    }

    /**
     * On the UI thread: takes the icon off the window if it is there.
     */
    static void finishSuspension(PushSuspensionHandler handler) {
        // Does nothing when there is no view or it is already off the window.
        if (handler.suspensionView != null && handler.suspensionView.getParent() != null) {
            new SuspensionNotifyTask(handler).run();
        }
    }

    static void onSuspensionViewRemoved(PushSuspensionHandler handler) {
        clearSuspensionView(handler);
    }

    /**
     * 创建悬浮框并加到窗口上，位置取上次保存的坐标
     */
    static void attachSuspensionView(PushSuspensionHandler handler) {
        // Creation and positioning happen only the first time; later calls reuse the view and keep
        // its current position.
        if (handler.suspensionView == null) {
            handler.suspensionView = new SuspensionView(AppContext.getApplicationContext(), handler);
            Display display = ((WindowManager) AppContext.getApplicationContext()
                    .getSystemService("window")).getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            // The default Y centres the icon vertically: a 1920-pixel-high display and a 120-pixel
            // icon dimension give (1920 - 120) / 2 = 900.
            int defaultY = (size.y - AppContext.getApplicationContext().getResources()
                    .getDimensionPixelSize(R.dimen.news_flash_window_icon_width)) / 2;
            String savedX = PushParamModel.getString("EC3F3B02F2F341E54BBB63D210CEA6A0");
            String savedY = PushParamModel.getString("07BC8EBD2A9731E3CB81689628D7B992");
            // Saved coordinates are used only when both exist; an unparsable X falls back to 0 and
            // an unparsable Y to the centred default.
            if (!TextUtils.isEmpty(savedX) && !TextUtils.isEmpty(savedY)) {
                handler.suspensionView.setPosition(StringUtils.parseInt(savedX, 0), StringUtils.parseInt(savedY, defaultY));
            } else {
                handler.suspensionView.setPosition(0, defaultY);
            }
        }
        // Adding only when the view has no parent keeps repeated attach calls from adding the same
        // view twice.
        if (handler.suspensionView.getParent() == null) {
            AppPlatform.addViewToWindow(AppContext.getApplicationContext(), handler.suspensionView,
                    handler.suspensionView.layoutParams);
        }
        long startTime = StringUtils.parseLong(PushParamModel.getString("F86ED96EB93C4FA8B2BE4FC53CA1905F"), -1L);
        long duration = StringUtils.parseLong(PushParamModel.getString("BFE64512827192458BD7C9BE12CCEEC4"), -1L);
        // If either value is missing or unparsable (-1), state 1001 is used; otherwise, with start
        // 10,000 and duration 5,000, the state is 1002 through time 15,000 and 1001 after it.
        if (startTime != -1L && duration != -1L) {
            if (System.currentTimeMillis() - startTime > duration) {
                handler.suspensionView.setState(1001);
            } else {
                handler.suspensionView.setState(1002);
            }
        } else {
            handler.suspensionView.setState(1001);
        }
    }

    public PushSuspensionHandler(Context context, HandlerManager handlerManager) {
        super(context, handlerManager);
        mRunnable = new SuspensionCheckTask(this);
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg == null) {
            return;
        }

        Bundle data = msg.getData();

        switch (msg.what) {
            // Message 16 restores the flag saved by message 27, defaulting to off.
            case 16:
                setSuspensionEnabled(PushParamModel.getBoolean("47AB1A5AF0DEE2668B1515640EA39342", false));
                break;
            case 27:
                // Message 27 applies the requested setting and persists it so message 16 can
                // restore it later; without a bundle nothing changes.
                if (data != null) {
                    boolean on = data.getBoolean("on", false);
                    setSuspensionEnabled(on);
                    PushParamModel.putBoolean("47AB1A5AF0DEE2668B1515640EA39342", on);
                }
                break;
            case 26:
                // Message 26 hides the icon but leaves the periodic check and the saved flag
                // untouched.
                hideSuspension();
                break;
            case 1:
                {
                    boolean isOn = PushParamModel.getBoolean("47AB1A5AF0DEE2668B1515640EA39342", false);
                    new StringBuilder(" on = ").append(isOn);
                    if (isOn) {
                        // Whenever the icon is enabled, a task is posted to the UI thread 30
                        // seconds later, whether or not the view has been added before.
                        ThreadManager.postDelayed(ThreadManager.THREAD_UI, new SuspensionAltTask(this), 30 * 1000);
                        // The 30-minute check is scheduled only while the view has never reached a
                        // window; onFloatViewAttachedToWindow sets this flag.
                        boolean beAdd = PushParamModel.getBoolean("1718EE9AF66813059C9A7D111DD34ADA", false);
                        if (!beAdd) {
                            long lastCheckTime = PushParamModel.getLong("DE903D79F2EF140E303082A74FAD20B3");
                            new StringBuilder(" lastCheckTime = ").append(lastCheckTime).append(" beAdd =").append(beAdd);
                            // 第一次检测,在30分钟后进行
                            if (lastCheckTime == -1) {
                                // Storing the time first means a later message 1 within 30 minutes
                                // takes the remaining-delay branch instead of starting over.
                                PushParamModel.putLongValue("DE903D79F2EF140E303082A74FAD20B3", System.currentTimeMillis());
                                ThreadManager.postDelayed(ThreadManager.THREAD_UI, new SuspensionUpdateTask(this), 1800000L);
                            } else if (System.currentTimeMillis() - lastCheckTime > 1800000L) {
                                // 相隔30分钟才进行检测
                                scheduleNextCheck();
                            } else if (System.currentTimeMillis() - lastCheckTime > 0) {
                                // Waits out the rest of the 30 minutes: a last check 10 minutes
                                // ago gives 1,800,000 - 600,000 = 1,200,000 ms. An elapsed time of
                                // zero or less schedules nothing.
                                ThreadManager.postDelayed(ThreadManager.THREAD_UI, new SuspensionUpdateDelayTask(this), 1800000L - (System.currentTimeMillis() - lastCheckTime));
                            }
                        }
                    }
                }
                break;
            case 14:
                // Message 14 disables without touching the saved flag, so a later message 16 can
                // turn the icon back on.
                setSuspensionEnabled(false);
                break;
            default:
                break;
        }
    }

    /**
     * 调度下次检测
     */
    final void scheduleNextCheck() {
        // The retry is posted only while the view has never been attached, but the last-check time
        // is updated either way, so the next message 1 measures 30 minutes from now.
        boolean beAdd = PushParamModel.getBoolean("1718EE9AF66813059C9A7D111DD34ADA", false);
        if (!beAdd) {
            // 统计
            InfoFlowStatReporter.statSuspension(3);
            // 再次检测
            ThreadManager.postDelayed(ThreadManager.THREAD_UI, new SuspensionUpdateRetryTask(this), 1800000L);
        }
        PushParamModel.putLongValue("DE903D79F2EF140E303082A74FAD20B3", System.currentTimeMillis());
    }

    /**
     * 是否显示悬浮框
     */
    private void setSuspensionEnabled(boolean enable) {
        if (enable) {
            startPeriodicCheck();
        } else {
            // Disabling marks the handler paused, drops the pending check and hides the icon; the
            // persisted flag is not changed here.
            paused = true;
            ThreadManager.removeRunnable(mRunnable);
            hideSuspension();
        }
    }

    final void hideSuspension() {
        // Hiding and showing only post tasks, so the view itself is changed on the UI thread.
        ThreadManager.post(ThreadManager.THREAD_UI, new SuspensionFinishTask(this));
    }

    final void showSuspension() {
        ThreadManager.post(ThreadManager.THREAD_UI, new SuspensionStartTask(this));
    }

    final void startPeriodicCheck() {
        paused = false;
        // The check runs on the background thread one second after enabling; disabling removes it
        // if it is still pending.
        ThreadManager.postDelayed(ThreadManager.THREAD_BACKGROUND, mRunnable, 1000);
    }

    @Override
    public void onFloatViewClick() {
        // 统计
        InfoFlowStatReporter.statSuspensionClick(1);
        // State 1003 is set only when a view exists; the activity starts either way, with NEW_TASK
        // because it is started from the application context rather than an activity.
        if (suspensionView != null) {
            suspensionView.setState(1003);
        }
        Intent it = new Intent(AppContext.getApplicationContext(), InfoflowLiteActivity.class);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.getApplicationContext().startActivity(it);
    }

    @Override
    public void onFloatViewPositionChange(float x, float y) {
        // Coordinates are truncated to ints and stored as strings, which attachSuspensionView
        // parses back the next time it creates the view.
        PushParamModel.putString("EC3F3B02F2F341E54BBB63D210CEA6A0", String.valueOf((int) x));
        PushParamModel.putString("07BC8EBD2A9731E3CB81689628D7B992", String.valueOf((int) y));
    }

    @Override
    public void onFloatViewAttachedToWindow() {
        // Once set, this flag stops message 1 and scheduleNextCheck from posting further 30-minute
        // checks.
        PushParamModel.putBoolean("1718EE9AF66813059C9A7D111DD34ADA", true);
        InfoFlowStatReporter.statSuspension(0);
    }

    static void updateByHomeState(PushSuspensionHandler handler) {
        if (SystemUtil.isHomeOnTop()) {
            handler.showSuspension();
        } else {
            handler.hideSuspension();
        }
    }

    /**
     * 本应用在前台时隐藏悬浮框，否则显示
     */
    static void updateByRunningPackages(PushSuspensionHandler handler) {
        String[] topPackages = SystemUtil.getTopPackages();
        String packageName = AppContext.getPackageName();
        // Only the topmost package is compared, case-insensitively; a null or empty list shows the
        // icon.
        if (topPackages != null && topPackages.length > 0 && packageName.equalsIgnoreCase(topPackages[0])) {
            handler.hideSuspension();
        } else {
            handler.showSuspension();
        }
    }

    static void updateByTopActivity(PushSuspensionHandler handler) {
        String topActivity = SystemUtil.getTopActivityName();
        // Unlike updateByTopPackages, this match is case-sensitive; a null name hides the icon.
        if (topActivity != null && topActivity.contains("launcher")) {
            handler.showSuspension();
        } else {
            handler.hideSuspension();
        }
    }
}
