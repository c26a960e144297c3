/*
 * Forwards the activity lifecycle to a BackPressState controller and to global stat and
 * notification singletons, and routes activity results to the main controller as messages picked
 * by request code. onResume and onPause bracket a stay-time span: onResume stores the start time
 * on the controller, and onPause reports the elapsed time and resets it to -1. Back presses go to
 * the main controller first and reach the platform default only when it declines. Configuration
 * changes refresh the cached screen and window sizes in HardwareUtil when the orientation flips,
 * and always broadcast the new orientation.
 */
package com.uc.infoflow.main;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;

import com.uc.base.system.SystemInfo;
import com.uc.base.system.SystemUtil;
import com.uc.base.util.temp.ShortcutHelper;
import com.uc.framework.MsgIds;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.Notification2;
import com.uc.framework.core.NotificationCenter;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.MainController;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.base.stat.core.ClickStats;
import com.uc.infoflow.base.stat.core.StayTimeRecord;
import com.uc.infoflow.business.scan.SclInfo;
import com.uc.infoflow.business.stat.StatLifecycle;
import com.uc.infoflow.channel.util.ChannelUtils;
import com.uc.util.base.device.HardwareUtil;
import com.uc.util.base.string.StringUtils;
import com.wa.base.wa.WaEntry;

/**
 * Hosts the main screen and hands lifecycle, back-press, result and configuration callbacks to
 * an BackPressState made in onCreate. Every later callback assumes controller is already set.
 */
public class InfoFlowActivity extends Activity {
    /**
     * Gives the callbacks below mainController for messages, mActivity for the display, and
     * sessionStartTime for the stay-time span.
     */
    BackPressState controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StayTimeRecord instance = StayTimeRecord.SingletonHolder.INSTANCE;
        // Stores the current time minus sessionStartMark; onPause sets that mark to 0, so after
        // any pause lastTime here becomes the plain current time.
        instance.lastTime = System.currentTimeMillis() - instance.sessionStartMark;
        // Color 0 is fully transparent in ARGB, so the window itself paints nothing behind the
        // content.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Built before its onCreate runs, and every other callback uses it without a null check.
        this.controller = new BackPressState(this);
        this.controller.onCreate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BackPressState controller = this.controller;
        // The flag is set before notifying so listeners that read SystemConfig see the new value;
        // unlike onPause, the broadcast here depends on foregroundNotifyEnabled.
        SystemInfo.SystemConfig.isForeground = true;
        if (SystemInfo.SystemConfig.foregroundNotifyEnabled) {
            NotificationCenter.getInstance().notify(new Notification2(NotificationIds.FOREGROUND_CHANGED, Boolean.valueOf(SystemInfo.SystemConfig.isForeground)));
        }
        // Start of the stay-time span that onPause measures.
        controller.sessionStartTime = System.currentTimeMillis();
        ShortcutHelper.onResumeFromShortcutStat();
        StatLifecycle.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the mark makes the next onCreate compute lastTime from a zero base.
        StayTimeRecord.SingletonHolder.INSTANCE.sessionStartMark = 0L;
        BackPressState controller = this.controller;
        SystemInfo.SystemConfig.isForeground = false;
        NotificationCenter.getInstance().notify(new Notification2(NotificationIds.ACTIVITY_PAUSED, false));
        NotificationCenter.getInstance().notify(new Notification2(NotificationIds.FOREGROUND_CHANGED, Boolean.valueOf(SystemInfo.SystemConfig.isForeground)));
        // Elapsed milliseconds since onResume, e.g. resumed at 1000 and paused at 61000 reports
        // 60000; the field then stays -1 until the next onResume.
        ClickStats.reportStayTime(System.currentTimeMillis() - controller.sessionStartTime);
        controller.sessionStartTime = -1L;
        StatLifecycle.onPause();
        WaEntry.flush(2);
        WaEntry.flush(1);
    }

    @Override
    protected void onStop() {
        super.onStop();
        BackPressState.onStop();
    }

    @Override // android.app.Activity
    public void onBackPressed() {
        // The main controller answers synchronously whether it consumed the back press; only a
        // false answer lets the platform default run, which finishes the activity.
        if (!((Boolean) this.controller.mainController.sendMessageSync(MsgIds.HANDLE_BACK_PRESSED)).booleanValue()) {
            super.onBackPressed();
        }
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        super.onDestroy();
        // finish() also calls this, so controller.finish() can run twice on one instance.
        this.controller.finish();
    }

    @Override
    public void finish() {
        super.finish();
        this.controller.finish();
    }

    @Override // android.app.Activity
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        BackPressState controller = this.controller;
        // These three share codes match none of the later checks, so after this message the method
        // ends without further handling.
        if ((requestCode == 11101) || ((requestCode == 10103) || (requestCode == 10104))) {
            controller.mainController.sendMessage(MsgIds.THIRD_PARTY_SHARE_RESULT, requestCode, resultCode, intent);
        }
        // Codes 21, 22 and 7 forward only on RESULT_OK, and 23 also needs a non-null intent; other
        // result codes for them are dropped silently.
        if (requestCode == 21) {
            if (resultCode == RESULT_OK) {
                controller.mainController.sendMessage(MsgIds.ACTIVITY_RESULT_21, resultCode, -1, intent);
                return;
            }
            return;
        }
        // Both codes go to one of two result messages, chosen by the synchronous
        // IS_ALT_SSO_HANDLER answer.
        if ((requestCode == 32973) || (requestCode == 32974)) {
            if (((Boolean) controller.mainController.sendMessageSync(MsgIds.IS_ALT_SSO_HANDLER)).booleanValue()) {
                controller.mainController.sendMessage(MsgIds.ALT_SSO_RESULT, requestCode, resultCode, intent);
                return;
            } else {
                controller.mainController.sendMessage(MsgIds.SSO_RESULT, requestCode, resultCode, intent);
                return;
            }
        }
        // Scan result: nothing happens unless the result is OK and an intent came back.
        if (requestCode == 5) {
            if (resultCode == RESULT_OK) {
                MainController mainController = controller.mainController;
                if (intent != null) {
                    // Type 2 carries a string in barcode_result_string_uri; any other type,
                    // including the default 0 when the extra is absent, shows the intent's result
                    // extra as a toast.
                    switch (intent.getIntExtra("barcode_result_type", 0)) {
                        case 2: {
                            String url = intent.getStringExtra("barcode_result_string_uri");
                            String stripped = url.toLowerCase();
                            if (stripped.startsWith("http://")) {
                                stripped = ChannelUtils.stripRepeatedPrefix(stripped, "http://", true);
                            } else if (stripped.startsWith("https://")) {
                                stripped = ChannelUtils.stripRepeatedPrefix(stripped, "https://", true);
                            } else if (stripped.startsWith("url:")) {
                                stripped = ChannelUtils.stripRepeatedPrefix(stripped, "url:", false);
                            }
                            // keep the original letter case of the part left after the prefix
                            if (url.length() != stripped.length()) {
                                url = url.substring(url.length() - stripped.length());
                            }
                            // Checked on the original-case url, so only a lowercase infoflow:
                            // prefix goes to the in-app URI handler instead of being opened as a
                            // page.
                            if (url.startsWith("infoflow:")) {
                                mainController.sendMessage(MsgIds.OPEN_INFOFLOW_URI, 0, 0, url);
                                InfoFlowStatReporter.getInstance();
                                InfoFlowStatReporter.reportScanUser(1);
                                break;
                            }
                            // A URL with sclinfo= is parsed; a non-empty jumpUrl is opened first
                            // and the scanned URL is opened as well only when openOriginal is set,
                            // otherwise the scanned URL alone is opened. This branch reports 0
                            // while the other two report 1.
                            if (url.contains("sclinfo=")) {
                                SclInfo sclInfo = new SclInfo(url);
                                if (!StringUtils.isEmpty(sclInfo.jumpUrl)) {
                                    mainController.openUrl(sclInfo.jumpUrl, 8);
                                    if (sclInfo.openOriginal) {
                                        mainController.openUrl(url, 8);
                                    }
                                } else {
                                    mainController.openUrl(url, 8);
                                }
                                InfoFlowStatReporter.getInstance();
                                InfoFlowStatReporter.reportScanUser(0);
                                break;
                            }
                            // Plain scanned URL, opened with the same source code 8 as the other
                            // branches.
                            mainController.openUrl(url, 8);
                            InfoFlowStatReporter.getInstance();
                            InfoFlowStatReporter.reportScanUser(1);
                            break;
                        }
                        default:
                            ToastManager.getInstance().showToast(intent.getExtras().getString("result"), 0);
                            break;
                    }
                }
                return;
            }
            return;
        }
        if (requestCode == 27) {
            controller.mainController.sendMessage(MsgIds.ACTIVITY_RESULT_27, requestCode, resultCode, intent);
            return;
        }
        if (requestCode == 22) {
            if (resultCode == RESULT_OK) {
                controller.mainController.sendMessage(MsgIds.ACTIVITY_RESULT_22, requestCode, resultCode, intent);
                return;
            }
            return;
        }
        if (requestCode == 7) {
            if (resultCode == RESULT_OK) {
                controller.mainController.sendMessage(MsgIds.ACTIVITY_RESULT_7, intent);
                return;
            }
            return;
        }
        // Four codes share one message, and the code itself travels as the first argument so the
        // receiver can tell them apart.
        if ((requestCode == 59995 || requestCode == 59996 || requestCode == 59997) || requestCode == 60005) {
            controller.mainController.sendMessage(MsgIds.ACTIVITY_RESULT_GROUP_59995, requestCode, resultCode, intent);
            return;
        }
        if (requestCode == 23) {
            if (resultCode == RESULT_OK && intent != null) {
                controller.mainController.sendMessage(MsgIds.ACTIVITY_RESULT_23, resultCode, -1, intent);
            }
        }
    }

    @Override // android.app.Activity
    protected void onNewIntent(Intent intent) {
        this.controller.onNewIntent(intent);
    }

    @Override // android.app.Activity, android.content.ComponentCallbacks
    public void onConfigurationChanged(Configuration newConfigurationChanged) {
        super.onConfigurationChanged(newConfigurationChanged);
        BackPressState controller = this.controller;
        // 1 and 2 are Configuration's portrait and landscape values; the cached size implies
        // portrait when height is at least width, e.g. 1080x1920 gives 1, so a new landscape
        // orientation (2) triggers the refresh.
        int i = HardwareUtil.screenHeight >= HardwareUtil.screenWidth ? 1 : 2;
        if (newConfigurationChanged.orientation != i) {
            // A non-positive status bar height counts as 0, so windowHeight never exceeds
            // screenHeight.
            int statusBarHeight = SystemUtil.statusBarHeight > 0 ? SystemUtil.statusBarHeight : 0;
            Display defaultDisplay = controller.mActivity.getWindowManager().getDefaultDisplay();
            HardwareUtil.screenWidth = defaultDisplay.getWidth();
            HardwareUtil.screenHeight = defaultDisplay.getHeight();
            HardwareUtil.windowWidth = HardwareUtil.screenWidth;
            // Window width equals the full display width; only the height loses the status bar.
            HardwareUtil.windowHeight = HardwareUtil.screenHeight - statusBarHeight;
        }
        // Sent on every configuration change, not only orientation changes, with the new
        // orientation in extra.
        Notification2 notification = Notification2.obtain(NotificationIds.ORIENTATION_CHANGED);
        notification.extra = Integer.valueOf(newConfigurationChanged.orientation);
        NotificationCenter.getInstance().notify(notification);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        BackPressState.onLowMemory();
    }

    @Override
    public void onTrimMemory(int i) {
        // Every trim level, whatever the value of i, is treated as low memory.
        BackPressState.notifyLowMemory();
    }
}
