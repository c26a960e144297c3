/*
 * Runs the activity's startup and its later intent handling. onCreate turns the launch intent into
 * an OpenRequest through parseStartupIntent and buildStartupInfo, then picks a graph of
 * StartupManager tasks by the request's action and URL kind and starts it as a GroupTask. While
 * SystemConfig.startupFinished is false, onNewIntent queues copies of incoming intents, and the
 * STARTUP_FINISHED notification registered in the constructor replays them. After that, each new
 * request is routed by action to the StartupHandler. finish reports session statistics and sets
 * the exit flags, and the static hooks relay stop and low-memory events as notifications.
 */
package com.uc.infoflow.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.uc.app.AppGlobals;
import com.uc.base.crash.CrashWrapper;
import com.uc.base.push.PushUtils;
import com.uc.base.system.SystemUtil;
import com.uc.base.system.config.SystemConfig;
import com.uc.base.system.context.AppContext;
import com.uc.base.util.temp.DeprecatedUtils;
import com.uc.base.util.temp.ShortcutHelper;
import com.uc.channelsdk.activation.export.Bridge;
import com.uc.channelsdk.activation.export.UCLink;
import com.uc.channelsdk.activation.internal.ActivationManager;
import com.uc.framework.MsgIds;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.INotify;
import com.uc.framework.core.Notification2;
import com.uc.framework.core.NotificationCenter;
import com.uc.framework.lifecycle.GroupTask;
import com.uc.framework.lifecycle.Task;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.StartupHandler;
import com.uc.infoflow.base.OpenParamResolver;
import com.uc.infoflow.base.OpenRequest;
import com.uc.infoflow.base.StartupManager;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.base.stat.core.ClickStats;
import com.uc.infoflow.business.stat.StatLifecycle;
import com.uc.infoflow.business.weather.view.WeatherView;
import com.uc.infoflow.splashscreen.SplashAdPreloader;
import com.uc.util.base.net.URLUtil;
import com.uc.util.base.string.StringUtils;
import com.wa.base.wa.WaEntry;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;

public final class BackPressState implements INotify {
    final Activity mActivity;
    /**
     * Intents received by onNewIntent before startup finished, kept in arrival order until notify
     * drains them.
     */
    private ArrayList pendingIntents = new ArrayList();
    /**
     * Created in the constructor for the same activity; startup tasks, new-intent routing and
     * teardown all go through it.
     */
    final StartupHandler mainController;
    long lastBackPressTime = 0;
    /**
     * Start of the stay-time window used by finish, which reports it only when the value is
     * positive.
     */
    long sessionStartTime;

    public BackPressState(Activity activity) {
        this.mActivity = activity;
        this.mainController = new StartupHandler(this.mActivity);
        // Registered in the constructor, so notify can receive STARTUP_FINISHED from the tasks
        // that onCreate later starts.
        NotificationCenter.getInstance().register(this, NotificationIds.STARTUP_FINISHED);
    }

    public final void onCreate() {
        SystemConfig.activityCreated = true;
        // The request is null when the intent has no recognised startup type and no scheme URL;
        // null takes the default branch below.
        OpenRequest request = parseStartupIntent(this.mActivity.getIntent());
        OpenParamResolver.resolve(request);
        // Cleared before any task group starts, so intents that arrive during startup are queued
        // by onNewIntent instead of being handled.
        SystemConfig.startupFinished = false;
        SystemConfig.touchSlop = ViewConfiguration.get(this.mainController.mActivity).getScaledTouchSlop();
        AppContext.initialize(this.mainController.mActivity);
        SystemUtil.initialize(this.mainController.mActivity);
        StartupManager startupManager = new StartupManager(this.mainController);
        // A null request and the main, third_main, openWeather, my_message_push and openAudio
        // actions all take the default group in the else branch; of the remaining actions, only
        // openUrl and suspension build a group, so any other action starts none here.
        if (request != null && !(TextUtils.equals(request.action, "main") || TextUtils.equals(request.action, "third_main") || TextUtils.equals(request.action, "openWeather") || TextUtils.equals(request.action, "my_message_push") || TextUtils.equals(request.action, "openAudio"))) {
            if (TextUtils.equals(request.action, "openUrl")) {
                // External URIs get the full default-style graph plus an ExtUrlTask; other URLs
                // get a shorter graph without PreInitTask.
                if (URLUtil.isExtURI(request.url)) {
                    Task rootTask = startupManager.createRootTask();
                    Task preInitTask = startupManager.new PreInitTask().dependOn(rootTask);
                    Task asyncInitTask = startupManager.new AsyncInitTask().dependOn(preInitTask);
                    Task dataInitTask = startupManager.new DataInitTask().dependOn(preInitTask);
                    Task envInitTask = startupManager.new EnvInitTask().dependOn(preInitTask);
                    Task uiInitTask = startupManager.new UiInitTask().dependOn(preInitTask);
                    // The request task waits for all four init tasks, each of which waits for
                    // PreInitTask after the root, and the external URL is handled only after the
                    // request task.
                    Task requestTask = startupManager.new StartupRequestTask(request).dependOn(asyncInitTask, uiInitTask, envInitTask, dataInitTask);
                    Task extUrlTask = startupManager.new ExtUrlTask(request).dependOn(requestTask);
                    new GroupTask("EXT StartUp Group").addTasks(new Task[]{uiInitTask, envInitTask, rootTask, preInitTask, asyncInitTask, dataInitTask, requestTask, extUrlTask}).start();
                } else {
                    // Ui and Env tasks here have no dependencies, so they can run as soon as the
                    // group starts. OpenUrlTask waits for Env and Data, and the request task waits
                    // for OpenUrlTask.
                    StartupManager.UiInitTask uiInitTask = startupManager.new UiInitTask();
                    StartupManager.EnvInitTask envInitTask = startupManager.new EnvInitTask();
                    Task rootTask = startupManager.createRootTask();
                    Task asyncInitTask = startupManager.new AsyncInitTask().dependOn(rootTask);
                    Task dataInitTask = startupManager.new DataInitTask().dependOn(rootTask);
                    Task openUrlTask = startupManager.new OpenUrlTask(request);
                    openUrlTask.dependOn(envInitTask, dataInitTask);
                    Task requestTask = startupManager.new StartupRequestTask(request).dependOn(openUrlTask);
                    new GroupTask("OpenUrl StartUp Group").addTasks(new Task[]{uiInitTask, envInitTask, rootTask, asyncInitTask, dataInitTask, openUrlTask, requestTask}).start();
                    // This path reports the silent-down start with "3", where the default path
                    // reports "0".
                    InfoFlowStatReporter.getInstance().reportSilentDownStart("3");
                }
            } else if (TextUtils.equals(request.action, "suspension")) {
                // Same graph shape as the non-external openUrl path, with SuspensionTask in place
                // of OpenUrlTask.
                StartupManager.UiInitTask uiInitTask = startupManager.new UiInitTask();
                StartupManager.EnvInitTask envInitTask = startupManager.new EnvInitTask();
                Task rootTask = startupManager.createRootTask();
                Task asyncInitTask = startupManager.new AsyncInitTask().dependOn(rootTask);
                Task dataInitTask = startupManager.new DataInitTask().dependOn(rootTask);
                Task suspensionTask = startupManager.new SuspensionTask(request);
                suspensionTask.dependOn(envInitTask, dataInitTask);
                Task requestTask = startupManager.new StartupRequestTask(request).dependOn(suspensionTask);
                new GroupTask("openChannelLite StartUp Group").addTasks(new Task[]{uiInitTask, envInitTask, rootTask, asyncInitTask, suspensionTask, requestTask}).start();
            }
        } else {
            startupManager.mActivity.getApplicationContext();
            SplashAdPreloader.preloadAds();
            InfoFlowStatReporter.getInstance().reportSilentDownStart("0");
            Task rootTask = startupManager.createRootTask();
            Task preInitTask = startupManager.new PreInitTask().dependOn(rootTask);
            Task asyncInitTask = startupManager.new AsyncInitTask().dependOn(preInitTask);
            Task dataInitTask = startupManager.new DataInitTask().dependOn(preInitTask);
            Task envInitTask = startupManager.new EnvInitTask().dependOn(preInitTask);
            Task uiInitTask = startupManager.new UiInitTask().dependOn(preInitTask);
            // PostUiInitTask is the only task added by this group; it waits only for UiInitTask
            // and not for the request task.
            Task postUiInitTask = startupManager.new PostUiInitTask().dependOn(uiInitTask);
            Task requestTask = startupManager.new StartupRequestTask(request).dependOn(asyncInitTask, uiInitTask, envInitTask, dataInitTask);
            new GroupTask("Default StartUp Group").addTasks(new Task[]{uiInitTask, envInitTask, rootTask, preInitTask, asyncInitTask, dataInitTask, postUiInitTask, requestTask}).start();
        }
        // Runs after whichever branch was taken, once any group has been started.
        ShortcutHelper.onCreateFromShortcutStat();
    }

    /**
     * Installs a UcLinkParseCallback as the link parse listener and lets the channel SDK parse the
     * intent as a UCLink. When a link is found, the intent is rewritten for buildStartupInfo: a
     * decoded url becomes the intent data, and otherwise the data is cleared and startupType is
     * set to third_main.
     */
    private OpenRequest parseStartupIntent(Intent intent) {
        Bridge bridge = Bridge.getInstance();
        UcLinkParseCallback callback = new UcLinkParseCallback(this);
        ActivationManager activationManager = bridge.activationManager;
        activationManager.parseHandler.parseListener = callback;
        // The link receiver is given the same parse handler, so its parses also report to the
        // listener set just above.
        activationManager.linkReceiver.parseHandler = activationManager.parseHandler;
        OpenRequest openRequest;
        if (intent == null) {
            openRequest = buildStartupInfo(intent);
        } else {
            ActivationManager currentManager = Bridge.getInstance().activationManager;
            UCLink link = currentManager.parseLink(intent);
            boolean fromLink = link != null;
            // only the first parsed intent decides whether the launch came from a link
            if (!currentManager.launchRecorded) {
                currentManager.launchedByLink = fromLink;
                currentManager.launchRecorded = true;
            }
            if (link != null) {
                UCLink.Action action = link.action;
                if (!(action == null || TextUtils.isEmpty(action.getParam("url")))) {
                    try {
                        // The url parameter is URL-decoded as UTF-8 before it is parsed, so
                        // "a%2Fb" becomes "a/b".
                        intent.setData(Uri.parse(URLDecoder.decode(action.getParam("url"), "UTF-8")));
                    } catch (Exception e) {
                        // A decoding or parsing failure falls back to the same third_main launch
                        // as a link without a url.
                        intent.setData(null);
                        intent.putExtra("startupType", "third_main");
                    }
                } else {
                    intent.setData(null);
                    intent.putExtra("startupType", "third_main");
                }
            }
            openRequest = buildStartupInfo(intent);
        }
        return openRequest;
    }

    /**
     * Checks the intent in a fixed order: an explicit openUrl startupType, then a scheme URL built
     * from the data, then the other startupType values. The first match wins, and no match returns
     * null.
     */
    private static OpenRequest buildStartupInfo(Intent intent) {
        Uri data = intent.getData();
        String startupType = intent.getStringExtra("startupType");
        String schemeUrl = DeprecatedUtils.buildSchemeUrl(data);
        if (TextUtils.equals("openUrl", startupType)) {
            Bundle extras = intent.getExtras();
            String url = extras.getString("url");
            int startupFrom = extras.getInt("startupFrom", -1);
            int detailType = extras.getInt("startupDetailType", -1);
            // An openUrl type with an empty url extra returns null, even if a scheme URL exists,
            // because the else-if chain is skipped.
            if (!TextUtils.isEmpty(url)) {
                OpenRequest openRequest = new OpenRequest();
                openRequest.url = url;
                openRequest.action = "openUrl";
                openRequest.type = startupFrom;
                // Missing startupFrom and startupDetailType extras default to -1; for example, url
                // "a" with no other extras gives type -1 and subType -1.
                openRequest.subType = detailType;
                if (openRequest.type == 61) {
                    // For type 61 the push message id and title are stored globally, with "nodata"
                    // when absent.
                    PushUtils.lastMsgId = extras.getString("push_msg_id", "nodata");
                    PushUtils.lastTitle = extras.getString("push_msg_title", "nodata");
                }
                openRequest.intent = intent;
                return openRequest;
            }
        } else if (!TextUtils.isEmpty(schemeUrl)) {
            OpenRequest openRequest = new OpenRequest();
            openRequest.url = schemeUrl;
            openRequest.action = "openUrl";
            openRequest.type = 63;
            openRequest.intent = intent;
            return openRequest;
        } else if (TextUtils.equals("third_main", startupType)) {
            OpenRequest openRequest = new OpenRequest();
            openRequest.action = "third_main";
            openRequest.type = 63;
            openRequest.intent = intent;
            return openRequest;
        } else if (TextUtils.equals("openWeather", startupType)) {
            OpenRequest openRequest = new OpenRequest();
            openRequest.action = "openWeather";
            // openWeather, my_message_push, suspension and openAudio read startupFrom with a
            // default of 0; my_message_push and suspension do not attach the intent.
            openRequest.type = intent.getIntExtra("startupFrom", 0);
            openRequest.intent = intent;
            return openRequest;
        } else if (TextUtils.equals("my_message_push", startupType)) {
            OpenRequest openRequest = new OpenRequest();
            openRequest.action = "my_message_push";
            openRequest.type = intent.getIntExtra("startupFrom", 0);
            return openRequest;
        } else if (TextUtils.equals("suspension", startupType)) {
            OpenRequest openRequest = new OpenRequest();
            openRequest.action = "suspension";
            openRequest.type = intent.getIntExtra("startupFrom", 0);
            return openRequest;
        } else if (TextUtils.equals("openAudio", startupType)) {
            OpenRequest openRequest = new OpenRequest();
            openRequest.action = "openAudio";
            openRequest.type = intent.getIntExtra("startupFrom", 0);
            openRequest.intent = intent;
            return openRequest;
        }
        return null;
    }

    public final void onNewIntent(Intent intent) {
        if (SystemConfig.startupFinished) {
            OpenRequest request = parseStartupIntent(intent);
            // After startup, the request is routed by action, and the shared steps below run even
            // when the request is null.
            if (request != null && TextUtils.equals(request.action, "openUrl")) {
                // External URIs go to openFromRequest with the whole request; other URLs pass only
                // their url and type.
                if (URLUtil.isExtURI(request.url)) {
                    this.mainController.openFromRequest(request);
                } else {
                    String url = request.url;
                    // The pagetype parameter is removed only when its value is share: a URL with
                    // pagetype=share and id=1 keeps only id=1, while pagetype=list is left in
                    // place.
                    if (StringUtils.isNotEmpty(url) && URLUtil.hasParam(url, "pagetype")
                            && StringUtils.equals("share", URLUtil.getParamFromUrl(url, "pagetype"))) {
                        url = URLUtil.removeParamFromUrl(url, "pagetype");
                    }
                    this.mainController.openUrlWithFlag(url, request.type);
                }
            } else if (request != null && TextUtils.equals(request.action, "openWeather")) {
                StartupHandler startupHandler = this.mainController;
                // The two messages are posted only when the current window is not already a
                // WeatherView; the stat below is reported either way.
                if (!(startupHandler.windowManager.getCurrentWindow() instanceof WeatherView)) {
                    startupHandler.dispatcher.postMessage(MsgIds.reservedId331, 0L);
                    startupHandler.dispatcher.postMessage(MsgIds.reservedId270, 0L);
                }
                InfoFlowStatReporter.getInstance();
                InfoFlowStatReporter.reportNstat(1, 0);
            } else if (request != null && TextUtils.equals(request.action, "my_message_push")) {
                int type = request.type;
                Message msg = Message.obtain();
                msg.what = MsgIds.reservedId349;
                // The request's startupFrom value travels as arg1 of message reservedId349.
                msg.arg1 = type;
                this.mainController.sendMessage(msg);
            } else if (request != null && TextUtils.equals(request.action, "suspension")) {
                this.mainController.sendFlagMessage(request.type);
            }
            // These three steps run for every new intent after startup, including intents with no
            // recognised action.
            this.mainController.handleStartupIntent(intent);
            this.mainController.afterNewIntent();
            NotificationCenter.getInstance().notify(Notification2.obtain(NotificationIds.NEW_INTENT_HANDLED));
        } else {
            // replayed once startup has finished
            this.pendingIntents.add((Intent) intent.clone());
        }
    }

    protected static void onStop() {
        // Broadcasts ACTIVITY_STOPPED before dismissing all toasts.
        NotificationCenter.getInstance().notify(new Notification2(NotificationIds.ACTIVITY_STOPPED));
        ToastManager.getInstance().dismissAll();
    }

    public final void finish() {
        // Teardown runs in order: crash wrapper exit, StartupHandler teardown, stay-time and
        // channel stats, StatLifecycle, then WA uploads 4 and 1, and only then the exit flags.
        CrashWrapper.onExit();
        StartupHandler.onDestroy();
        if (this.sessionStartTime > 0) {
            ClickStats.reportStayTime(System.currentTimeMillis() - this.sessionStartTime);
        }
        InfoFlowStatReporter.getInstance().reportChannelStay();
        StatLifecycle.onDestroy();
        WaEntry.upload(4);
        WaEntry.upload(1);
        // a repeated exit kills the process outright, unless the lite activity is relaunching the
        // program (restart turned off), whose new activity lives in this process
        if (AppGlobals.exitRequested && AppGlobals.restartEnabled) {
            Process.killProcess(Process.myPid());
        }
        // The flag is written after the check, so the first call can never reach killProcess.
        AppGlobals.exitRequested = true;
    }

    public static void onLowMemory() {
        NotificationCenter.getInstance().notify(new Notification2(NotificationIds.LOW_MEMORY));
    }

    public static void notifyLowMemory() {
        // Posts the same LOW_MEMORY notification as onLowMemory.
        NotificationCenter.getInstance().notify(new Notification2(NotificationIds.LOW_MEMORY));
    }

    @Override
    public final void notify(Notification2 notification) {
        // Only STARTUP_FINISHED is acted on, and null or other notifications are ignored. Queued
        // intents are replayed in arrival order through onNewIntent, then the queue is cleared.
        if (notification != null && NotificationIds.STARTUP_FINISHED == notification.id) {
            Iterator it = this.pendingIntents.iterator();
            while (it.hasNext()) {
                onNewIntent((Intent) it.next());
            }
            this.pendingIntents.clear();
        }
    }
}
