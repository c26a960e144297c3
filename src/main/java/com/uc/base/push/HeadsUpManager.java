/*
 * Shows push notifications as a heads-up banner in a window at the top of the screen and removes
 * it again. enqueue records the push and posts a HeadsUpShowTask to the UI thread, which builds
 * and adds the view. The banner leaves after a timeout (onAlarm) or a user dismissal
 * (onHeadsupDismiss); both start a slide-out animation. A push that is still pending when it
 * leaves is dropped from the map and re-dispatched one second later by RetryPushTask.
 */
package com.uc.base.push;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;

import com.uc.base.system.SystemContextHolder;
import com.uc.base.system.SystemUtil;
import com.uc.util.base.assistant.Alarm;
import com.uc.util.base.thread.ThreadManager;

public final class HeadsUpManager implements HeadsUpView.OnHeadsupDismissListener, Alarm.OnAlarmListener {
    /**
     * This field is static, so the 1500 ms throttle on dismissal reports applies across all
     * instances.
     */
    private static long lastDismissTime;
    Alarm alarm;
    Interpolator interpolator = new AccelerateDecelerateInterpolator();
    WindowManager mWindowManager;
    Context mContext;
    HeadsUpView headsUpView;
    LayoutParams layoutParams;
    /**
     * This map is keyed by the type passed to enqueue. Removal looks up the notification's mCode
     * instead.
     */
    private SparseArray pendingPushes;
    /**
     * Only the most recent enqueue's extras are kept, and RetryPushTask reuses them.
     */
    Bundle pushExtras;

    public HeadsUpManager() {
        this.mContext = SystemContextHolder.AppContext.getApplicationContext();
        this.mWindowManager = (WindowManager) this.mContext.getSystemService("window");
        this.layoutParams = new LayoutParams();
        this.layoutParams.flags = 1320;
        // The window type depends on whether the API level is at least 19.
        if (Build.VERSION.SDK_INT >= 19) {
            this.layoutParams.type = 2005;
        } else {
            this.layoutParams.type = 2002;
        }
        // Full width, wrapped height, and top-centred.
        this.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        this.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.layoutParams.format = 1;
        this.layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        this.layoutParams.x = 0;
        // Placed just below the status bar
        this.layoutParams.y = SystemUtil.getStatusBarHeight(this.mContext);
        this.layoutParams.alpha = 1.0f;
        this.pendingPushes = new SparseArray();
    }

    public final void enqueue(int type, PushNotification pushRecord, Bundle extras) {
        // A later push of the same type replaces the earlier entry.
        this.pendingPushes.put(type, pushRecord);
        this.pushExtras = extras;
        ThreadManager.post(ThreadManager.THREAD_UI, new HeadsUpShowTask(this, pushRecord));
    }

    @Override
    public final void onAlarm(Alarm alarm) {
        // This fires when the 4000 ms alarm set by HeadsUpShowTask expires. A still-pending push
        // is scheduled for retry before the banner slides out, and the timeout is reported as code
        // 3.
        removePendingPush();
        startSlideOutAnimation();
        if (this.headsUpView != null) {
            PushUtils.reportHeadUp(3, this.headsUpView.pushNotification.pushMsg);
        }
    }

    @Override
    public final void onHeadsupDismiss(boolean bannerClicked, boolean disablePushId) {
        // The pending push is removed and retried only when the view asks for it.
        if (disablePushId) {
            removePendingPush();
        }
        startSlideOutAnimation();
        // A swipe-away is reported only if it was not a click and more than 1500 ms have passed
        // since the last report. Two swipes 1000 ms apart give one report.
        if (!bannerClicked && System.currentTimeMillis() - lastDismissTime > 1500) {
            if (this.headsUpView != null) {
                PushUtils.reportHeadUp(2, this.headsUpView.pushNotification.pushMsg);
            }
            lastDismissTime = System.currentTimeMillis();
        }
    }

    private void removePendingPush() {
        if (this.headsUpView != null) {
            PushNotification pushNotification = this.headsUpView.pushNotification;
            // A retry is scheduled only while an entry exists under mCode. Because the entry is
            // removed first, a second call for the same push schedules nothing.
            if (pushNotification != null && this.pendingPushes.get(pushNotification.mCode) != null) {
                this.pendingPushes.remove(pushNotification.mCode);
                ThreadManager.postDelayed(ThreadManager.THREAD_UI, new RetryPushTask(this, pushNotification), 1000);
            }
        }
    }

    /**
     * Callers must ensure headsUpView is non-null. The field is cleared only if the view was still
     * attached, and any running alarm is cancelled so it cannot fire later.
     */
    final void dismiss() {
        if (this.headsUpView.getParent() != null) {
            this.mWindowManager.removeView(this.headsUpView);
            this.headsUpView = null;
        }
        if (this.alarm != null) {
            this.alarm.cancelAlarm();
            this.alarm = null;
        }
    }

    private void startSlideOutAnimation() {
        if (this.headsUpView != null && this.headsUpView.getParent() != null) {
            // This moves the container from its own position up by its full height over 300 ms.
            // SlideOutAnimationListener receives the animation's end.
            TranslateAnimation trans = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, -1.0f);
            trans.setDuration(300);
            trans.setInterpolator(this.interpolator);
            trans.setAnimationListener(new SlideOutAnimationListener(this));
            this.headsUpView.mContainer.startAnimation(trans);
        }
    }
}
