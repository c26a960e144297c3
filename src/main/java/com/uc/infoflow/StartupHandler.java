/*
 * Runs the app's startup work from the main activity's controller. It listens for startup,
 * delayed-startup, stat and foreground notifications and for the finish-activity message. In
 * response it uploads settings and launch statistics, starts background services, runs a security
 * check and sends channel activation. The AFTER_STARTUP path passes the launching intent to
 * handleStartupIntent, which turns intent extras into dispatcher messages, and then calls
 * sendActivationRequest, which afterNewIntent also calls. sendActivationRequest configures the
 * channel SDK bridge and, guarded by a process-wide flag, enqueues at most one new-install,
 * replace-install or reticent-user request.
 */
package com.uc.infoflow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.uc.base.crash.CrashWrapper;
import com.uc.base.deferred.DeferredInitializer;
import com.uc.base.push.PushController;
import com.uc.base.push.PushUtils;
import com.uc.base.secure.EncryptHelper;
import com.uc.base.secure.SecureInitTask;
import com.uc.base.system.PackageInfoListener;
import com.uc.base.system.PackageUtil;
import com.uc.base.system.SystemUtil;
import com.uc.base.system.app.AppContext;
import com.uc.base.system.config.SystemConfig;
import com.uc.base.util.assistant.UcParamUtil;
import com.uc.base.util.smooth.PAEx;
import com.uc.base.util.temp.DeprecatedUtils;
import com.uc.base.util.temp.ShortcutHelper;
import com.uc.business.ParamUtil;
import com.uc.business.us.UcParamService;
import com.uc.business.us.UsDataManager;
import com.uc.channelsdk.activation.core.ActivationController;
import com.uc.channelsdk.activation.core.ActivationRuntime;
import com.uc.channelsdk.activation.core.request.ActivationRequester;
import com.uc.channelsdk.activation.export.ActivationConfig;
import com.uc.channelsdk.activation.export.Bridge;
import com.uc.channelsdk.activation.install.InstallTypeDetector;
import com.uc.channelsdk.base.util.Logger;
import com.uc.channelsdk.base.util.PreferenceStore;
import com.uc.framework.MsgIds;
import com.uc.framework.NotificationIds;
import com.uc.framework.UrlRequest;
import com.uc.framework.core.BaseController;
import com.uc.framework.core.ControllerEnvironment;
import com.uc.framework.core.Notification;
import com.uc.framework.core.NotificationCenter;
import com.uc.framework.ui.widget.dialog.SimpleDialog;
import com.uc.infoflow.base.AppContextHolder;
import com.uc.infoflow.base.OpenParamResolver;
import com.uc.infoflow.base.OpenRequest;
import com.uc.infoflow.base.stat.AccountStatHelper;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.base.stat.InstalledAppsReporter;
import com.uc.infoflow.base.stat.WemediaCountCallback;
import com.uc.infoflow.base.stat.core.StatConfigLoader;
import com.uc.infoflow.base.stat.core.ClickStats;
import com.uc.infoflow.business.account.model.AccountManager;
import com.uc.infoflow.business.account.model.AccountUserInfo;
import com.uc.infoflow.business.account.redpacket.RedPacketManager;
import com.uc.infoflow.business.account.service.TaoBaoPlugService;
import com.uc.infoflow.business.advertisement.AdProvider;
import com.uc.infoflow.business.launch.LaunchChecker;
import com.uc.infoflow.business.test.TestManager;
import com.uc.infoflow.business.wemedia.model.WeMediaModels;
import com.uc.infoflow.business.wemedia.subscription.SubscriptionModel;
import com.uc.infoflow.channel.util.ChannelUtils;
import com.uc.infoflow.model.ExtUrlHandler;
import com.uc.model.KeyValueStore;
import com.uc.util.UninstallWatchTask;
import com.uc.util.UninstallWatcher;
import com.uc.util.base.device.CpuUtil;
import com.uc.util.base.device.DeviceUtil;
import com.uc.util.base.device.HardwareUtil;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;
import com.wa.base.wa.WaBodyBuilder;
import com.wa.base.wa.WaEntry;

import java.util.Date;

/**
 * Controller tied to a single Activity; its notification handling depends on the registrations
 * made in onEnter.
 */
public final class StartupHandler extends MainController {
    /**
     * Built from the application context rather than from the Activity itself.
     */
    public final AppContextHolder appContext;
    public final Activity mActivity;
    /**
     * Gets this controller's dispatcher only in onEnter, so it has none from here before that
     * call.
     */
    private final TestManager testConfig;

    public StartupHandler(Activity activity) {
        super(null);
        this.mActivity = activity;
        this.appContext = new AppContextHolder(this.mActivity.getApplicationContext());
        this.testConfig = new TestManager();
    }

    @Override
    public final void onEnter(ControllerEnvironment environment) {
        super.onEnter(environment);
        // Each registration routes one id to a branch of notify; an id left out here never reaches
        // its branch.
        NotificationCenter.getInstance().register(this, NotificationIds.AFTER_STARTUP);
        NotificationCenter.getInstance().register(this, NotificationIds.STARTUP_STAT);
        NotificationCenter.getInstance().register(this, NotificationIds.AFTER_STARTUP_DELAYED);
        NotificationCenter.getInstance().register(this, NotificationIds.FOREGROUND_STATE_CHANGED);
        // Needed so that handleMessage receives FINISH_ACTIVITY.
        registerMessage(MsgIds.FINISH_ACTIVITY);
        // Copied after super.onEnter so TestManager sends through the same dispatcher this
        // controller uses.
        this.testConfig.dispatcher = this.dispatcher;
    }

    @Override
    public final void handleMessage(Message message) {
        // The parent handles the message first. Finishing is an extra step only for
        // FINISH_ACTIVITY, and a null message or a missing Activity is ignored.
        super.handleMessage(message);
        if (message != null && message.what == MsgIds.FINISH_ACTIVITY && this.mActivity != null) {
            this.mActivity.finish();
        }
    }

    @Override
    public final void notify(Notification notification) {
        boolean flag;
        String value;
        int number;
        // Each of the four ids registered in onEnter has exactly one branch below.
        if (notification.id == NotificationIds.STARTUP_STAT) {
            WaEntry.upload(1);
            AccountUserInfo userInfo = AccountManager.getInstance().getUser(false);
            if (userInfo == null) {
                // With no user, the login type is 1 and the detail is -1.
                AccountStatHelper.statLoginType(1, -1);
            } else {
                // Maps the account status to a detail code: 1000 gives 5, 1001 gives 2, 1002 gives
                // 3, 1003 gives 1, 1005 gives 0, 1006 gives 4, and any other status, 1004
                // included, gives -1. For example, status 1002 reports statLoginType(0, 3).
                AccountStatHelper.statLoginType(0, userInfo.status == 1000 ? 5 : userInfo.status == 1001 ? 2 : userInfo.status == 1002 ? 3 : userInfo.status == 1003 ? 1 : userInfo.status == 1005 ? 0 : userInfo.status == 1006 ? 4 : -1);
            }
            // Settings snapshot: font size with default 1, and night mode and no-picture mode sent
            // as "1" when on. Each value comes from KeyValueStore under its fixed key.
            WaBodyBuilder settingBody = new WaBodyBuilder().put("ev_ct", "op_st").put("ev_ac", "setting_st").put("wordsize", String.valueOf(KeyValueStore.getIntValue("24b0296570b11c955538116c4024db2d", 1))).put("night", KeyValueStore.getBoolean("IsNightMode", false) ? "1" : "0").put("nopic", KeyValueStore.getBoolean("17cfbff7ecf256c18a4e1827d2f2dc57", false) ? "1" : "0");
            KeyValueStore.ensureLoaded();
            // ensureLoaded runs before the notification switch is read; that switch defaults to
            // true and is sent as "1".
            WaEntry.addStat("status", settingBody.put("ntstat", KeyValueStore.getBoolean("8465F3D44C9714D91F849A871461B2CA", true) ? "1" : "0").build(), new String[0]);
            WaBodyBuilder switchBody = new WaBodyBuilder().put("ev_ct", "op_st").put("ev_ac", "sys_sw");
            // The two push switches are inverted: a stored true, which is also the default, is
            // sent as "0".
            WaBodyBuilder pushBody = switchBody.put("push", KeyValueStore.getBoolean("1C76DC43E3317A9771373ACD8729473A", true) ? "0" : "1");
            WaEntry.addStat("status", pushBody.put("sys_push", KeyValueStore.getBoolean("45DCAB9F2D1CF9F55C784D7023DA7738", true) ? "0" : "1").build(), new String[0]);
            SubscriptionModel subscriptionModel = WeMediaModels.SingletonHolder.getInstance().getSubscriptionManager();
            // The subscription count is reported from the callback when the database query
            // returns, not here.
            subscriptionModel.database.queryAll(new WemediaCountCallback(subscriptionModel));
            // Reported only when the video_red_envelope param is non-empty.
            if (!StringUtils.isEmpty(ParamUtil.getParam("video_red_envelope"))) {
                InfoFlowStatReporter.getInstance();
                InfoFlowStatReporter.reportMomActivity();
            }
            // The offline switch defaults to on and is sent as 1 or 0.
            flag = KeyValueStore.getBoolean("11DAEBA314E765416A80A4853FC4C0BF", true);
            InfoFlowStatReporter.getInstance();
            InfoFlowStatReporter.reportOfflineSwitch(flag ? 1 : 0);
            WaEntry.addStat("status", new WaBodyBuilder().put("ev_ct", "free_flow_st").put("ev_ac", "free_flow").put("order", String.valueOf(ChannelUtils.isUnionFreeState())).build(), new String[0]);
            // Package info is loaded first, then the installed-apps reporter is posted to the
            // background thread with delay 1000.
            PackageUtil.loadPackageInfo();
            ThreadManager.postDelayed(ThreadManager.THREAD_BACKGROUND, new InstalledAppsReporter(), 1000);
            // The startup source type and subtype from OpenParamResolver go into a "from" event.
            // The type alone is read again for a "check_from" event sent with flag false.
            int startupType = OpenParamResolver.getResultType();
            number = OpenParamResolver.getResultSubType();
            WaEntry.addStat("corepv", new WaBodyBuilder().put("ev_ct", "startup").put("ev_ac", "from").put("type", String.valueOf(startupType)).put("detail_type", String.valueOf(number)).build(), new String[0]);
            startupType = OpenParamResolver.getResultType();
            WaEntry.addStatWithFlag("corepv", false, new WaBodyBuilder().put("ev_ct", "startup").put("ev_ac", "check_from").put("type", String.valueOf(startupType)).build(), new String[0]);
            PAEx.start(this.mContext);
            ShortcutHelper.createAppShortcut();
            // On first launch only, an activation event is sent with MAC, IMSI and the current
            // time formatted as yyyyMMddhhmmss.
            flag = PackageInfoListener.isFirstLaunch(AppContext.getContext());
            if (flag) {
                value = SystemUtil.getSimpleDateFormat("yyyyMMddhhmmss").format(new Date(System.currentTimeMillis()));
                WaBodyBuilder activeBody = new WaBodyBuilder().put("ev_ct", "firstopen").put("ev_ac", "active").put("mac", HardwareUtil.getMacAddress()).put("imsi", DeviceUtil.getImsi()).put("active_time", value);
                // Channel fields are added only when the system file gave the app's channel and it was
                // read. Otherwise the event carries only device and time fields.
                if (StatConfigLoader.getConfigMode() == StatConfigLoader.MODE_APP_CHANNEL && StatConfigLoader.channelInfo != null) {
                    activeBody.put("yz_ch", StatConfigLoader.channelInfo.channel);
                    activeBody.put("yz_bid", StatConfigLoader.channelInfo.bid);
                    activeBody.put("cov_bid", KeyValueStore.getStringValue("08EA3692DF1E28D8DA98F3F7325EE618"));
                    activeBody.put("cov_ch", KeyValueStore.getStringValue("001F77AE5063AE48AC6C199BFF956030"));
                }
                WaEntry.addStat("app", activeBody, new String[0]);
            }
            // The remaining steps run in this order: security init on the work thread, then the ad
            // environment, red-packet and Taobao services.
            ThreadManager.post(ThreadManager.THREAD_WORK, new SecureInitTask(null));
            AdProvider.AdEnvHolder.INSTANCE.init();
            AdProvider.AdEnvHolder.INSTANCE.isInitialized();
            RedPacketManager.Holder.getInstance();
            TaoBaoPlugService.getInstance().init();
            // Copies the use_system_sp param into the "ucsp" preferences; apply writes
            // asynchronously.
            SharedPreferences.Editor edit = AppContext.getSharedPreferences("ucsp").edit();
            edit.putString("use_system_sp", ParamUtil.getParam("use_system_sp"));
            edit.apply();
        } else if (notification.id == NotificationIds.AFTER_STARTUP_DELAYED) {
            UninstallWatcher watcher = UninstallWatcher.getInstance();
            // Uninstall watching runs only below API level 20 and on CPUs not compatible with x86.
            if (Build.VERSION.SDK_INT < 20) {
                if (!CpuUtil.isX86CpuArchCompatible(CpuUtil.getCpuArch())) {
                    watcher.uninstallUrl = UcParamService.getInstance().getUcParam("cd_uninstall_url");
                    // The raw URL from the param is passed through getUrlAfterCpp and stored back
                    // on the watcher.
                    watcher.uninstallUrl = UcParamUtil.getUrlAfterCpp(watcher.uninstallUrl);
                    new StringBuilder("start website : ").append(DeprecatedUtils.getNotNullString(watcher.uninstallUrl));
                    // The static started flag limits this to one watch task per process. An empty
                    // URL starts nothing and leaves the flag unset, so a later notification can
                    // try again.
                    if (!(TextUtils.isEmpty(watcher.uninstallUrl) || UninstallWatcher.started)) {
                        UninstallWatcher.started = true;
                        ThreadManager.execute(new UninstallWatchTask(watcher), null, 19);
                    }
                }
            }
            // These run on every delayed-startup notification, whatever happened with the watcher.
            UsDataManager.getInstance().requestUpdate(false);
            DeferredInitializer.getInstance().initialize();
            StatConfigLoader.checkAndSaveBid();
        } else if (notification.id == NotificationIds.FOREGROUND_STATE_CHANGED) {
            // The foreground state is passed on only when crash handling is enabled.
            if (SystemConfig.crashEnabled) {
                CrashWrapper.setForeground(SystemConfig.isForeground);
            }
        } else if (notification.id == NotificationIds.AFTER_STARTUP) {
            LaunchChecker launchChecker = new LaunchChecker(this.mContext);
            // The launch check is posted to the background thread with delay 10000, and never on
            // the first launch.
            if (!PackageInfoListener.isFirstLaunch(launchChecker.mContext)) {
                ThreadManager.postDelayed(ThreadManager.THREAD_BACKGROUND, launchChecker.checkRunnable, 10000);
            }
            PushController.startPush();
            // Only an OpenRequest extra carries an intent to route; any other extra is ignored.
            if (notification.extra instanceof OpenRequest) {
                handleStartupIntent(((OpenRequest) notification.extra).intent);
            }
            // Sent after the intent is routed. The process-wide flag in sendActivationRequest
            // makes repeat calls enqueue nothing.
            sendActivationRequest();
            // The security check runs unless the switch_second_pack param is exactly "0".
            if (!StringUtils.equals("0", UcParamService.getInstance().getUcParam("switch_second_pack"))) {
                try {
                    EncryptHelper.checkSecurity("12345");
                } catch (com.uc.base.secure.SecurityException e) {
                    // Every SecurityException error code is reported under e_se_p; only code 302
                    // also shows a dialog.
                    number = e.mErrorCode;
                    InfoFlowStatReporter.getInstance();
                    InfoFlowStatReporter.reportException("e_se_p", String.valueOf(number), null);
                    number = e.mErrorCode;
                    if (number == 302) {
                        SimpleDialog dialog = new SimpleDialog(AppContext.getContext());
                        dialog.setTitleText("提示");
                        dialog.setMessageText("您安装的是非官方软件, 请到官方网站重新下载");
                        dialog.setButtonText("知道了");
                        // Not cancellable, so the user can only leave through its button, whose
                        // clicks go to ExitDialogListener.
                        dialog.setCancelable(false);
                        ExitDialogListener exitDialogListener = new ExitDialogListener(this);
                        dialog.clickListener = exitDialogListener;
                        dialog.show();
                    }
                } catch (Throwable th) {
                }
            }
        }
    }

    /**
     * Runs after a new intent has been routed. A new intent may come through a link, so the
     * channel activation request is sent if this process has not sent one yet.
     */
    public final void afterNewIntent() {
        sendActivationRequest();
    }

    public static void onDestroy() {
        // Static broadcast of ON_DESTROY to the notification center; it needs no instance.
        NotificationCenter.getInstance().notify(Notification.obtain(NotificationIds.ON_DESTROY));
    }

    public final void openFromRequest(OpenRequest request) {
        // A null request does nothing. A request without an intent is still opened, with a null
        // bundle.
        if (request != null) {
            Intent intent = request.intent;
            Bundle bundle = null;
            if (intent != null) {
                // Extras for the URL handler come from the intent's "opaque" bundle.
                bundle = intent.getBundleExtra("opaque");
            }
            ExtUrlHandler extUrlHandler = new ExtUrlHandler(this.dispatcher);
            UrlRequest urlRequest = new UrlRequest();
            urlRequest.url = request.url;
            // delayTime is fixed at 500 for every request opened this way.
            urlRequest.delayTime = 500;
            extUrlHandler.handleUrl(urlRequest, bundle);
        }
    }

    public final void openUrlWithFlag(String url, int openFrom) {
        UrlRequest urlRequest = new UrlRequest();
        urlRequest.openInNewWindow = true;
        urlRequest.needAnimation = false;
        urlRequest.fromExternal = true;
        urlRequest.url = url;
        urlRequest.typeCode = openFrom;
        Message message = new Message();
        message.what = MsgIds.OPEN_URL;
        message.obj = urlRequest;
        // Statistics are reported after sending. Code 61, which handleStartupIntent routes to
        // OPEN_PUSH, reports click 4 and a push operation for the channel id parsed from url. Code
        // 63 reports click 6, and other codes report nothing.
        sendMessage(message);
        if (openFrom == 61) {
            ClickStats.reportClick(4, 0);
            PushUtils.reportPushOp(ChannelUtils.parseCid(url), "0");
        } else if (openFrom == 63) {
            ClickStats.reportClick(6, 0);
        }
    }

    public final void sendFlagMessage(int openFrom) {
        UrlRequest urlRequest = new UrlRequest();
        urlRequest.openInNewWindow = true;
        urlRequest.needAnimation = false;
        urlRequest.typeCode = openFrom;
        Message message = Message.obtain();
        // Uses the same window flags as openUrlWithFlag but no URL, so it sends OPEN_WINDOW
        // instead of OPEN_URL and reports no statistics.
        message.what = MsgIds.OPEN_WINDOW;
        message.obj = urlRequest;
        sendMessage(message);
    }

    public final void handleStartupIntent(Intent intent) {
        if (intent != null) {
            // A missing startupFrom yields -1, which sends the intent to the Weibo SDK branch
            // instead.
            int startupFrom = intent.getIntExtra("startupFrom", -1);
            String startupType = intent.getStringExtra("startupType");
            // startupType becomes a non-null string for the comparisons below.
            String notNullString = DeprecatedUtils.getNotNullString(startupType);
            if (startupFrom >= 0) {
                // Example: startupFrom 79 with startupType openUrl and an empty hot_new_id sends
                // nothing. With a non-empty id, OPEN_HOT_NEWS carries that id.
                if (79 == startupFrom && "openUrl".equals(notNullString)) {
                    String hotNewsId = intent.getStringExtra("hot_new_id");
                    if (!TextUtils.isEmpty(hotNewsId)) {
                        Message message = Message.obtain();
                        message.what = MsgIds.OPEN_HOT_NEWS;
                        message.obj = hotNewsId;
                        this.dispatcher.sendMessageDelayed(message, 0);
                    }
                } else if (61 == startupFrom) {
                    Message message = Message.obtain();
                    message.what = MsgIds.OPEN_PUSH;
                    message.obj = intent.getExtras();
                    this.dispatcher.sendMessageDelayed(message, 0);
                } else if (87 == startupFrom && "openAudio".equals(notNullString)) {
                    // OPEN_AUDIO is sent with the arguments 4 and -1.
                    this.dispatcher.sendMessageWithArgs(MsgIds.OPEN_AUDIO, 4, -1);
                }
            } else if (StringUtils.equals(intent.getAction(), "com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY")) {
                Message message = Message.obtain();
                message.what = MsgIds.WEIBO_SDK_REQUEST;
                message.obj = intent;
                this.dispatcher.sendMessageDelayed(message, 0);
            }
        }
    }

    public final void sendActivationRequest() {
        Bridge bridge = Bridge.getInstance();
        // A new listener is installed on each call and replaces the requester's previous one, so
        // match results go to the stat reporter.
        ChannelMatchListener channelMatchListener = new ChannelMatchListener(this);
        ActivationController controller = bridge.activationController;
        controller.requester.channelMatchHandler = channelMatchListener;
        // Request params are set on every call, even when manual activation is disabled or a
        // request was already sent.
        Bridge.getInstance().setParam("utdid", com.ut.device.UTDevice.getUtdid(AppContext.getApplicationContext()));
        Bridge.getInstance().setParam("sver", "release");
        Bridge.getInstance().setParam("bid", ConfigManager.InstanceHolder.getInstance().getConfigString("bid"));
        Bridge.getInstance().setParam("ch", ConfigManager.InstanceHolder.getInstance().getConfigString("channel"));
        Bridge.getInstance().setParam("btype", ConfigManager.InstanceHolder.getInstance().getConfigString("btype"));
        Bridge.getInstance().setParam("bmode", ConfigManager.InstanceHolder.getInstance().getConfigString("bmode"));
        Bridge.getInstance().setParam("lang", ConfigManager.InstanceHolder.getInstance().getConfigString("zh-cn"));
        Bridge.getInstance().setParam("pver", "3.1");
        Bridge.getInstance().setParam("bseq", "190524141512");
        controller = Bridge.getInstance().activationController;
        // Manual activation must be enabled in the SDK config; otherwise only the warning at the
        // end is logged.
        if (((ActivationConfig) ActivationRuntime.Holder.getInstance().config).manualActivationEnabled) {
            ActivationRequester requester = controller.requester;
            boolean manual = controller.manualRequest;
            // The static requestSent flag is set before any install type is checked. So at most
            // one request per process is enqueued, and a user who matches no case gets no later
            // try in this process.
            if (!ActivationRequester.requestSent) {
                ActivationRequester.requestSent = true;
                InstallTypeDetector detector = requester.installTypeDetector;
                // The install type is detected lazily, only while it is still 0.
                if (InstallTypeDetector.installType == 0) {
                    detector.detect();
                }
                Bridge.PackageVersionObserver packageVersionObserver = ActivationRuntime.Holder.getInstance().versionObserver;
                // A version observer decides when one is present. Without one, install type 1
                // means a new install, which gives request kind 0.
                if (packageVersionObserver != null ? packageVersionObserver.isNewInstall() : InstallTypeDetector.installType == 1) {
                    requester.requestQueue.enqueue(requester.createRequest(0, manual));
                    Logger.info("ChannelSDK", "send new install activation request to server");
                    return;
                }
                detector = requester.installTypeDetector;
                if (InstallTypeDetector.installType == 0) {
                    detector.detect();
                }
                packageVersionObserver = ActivationRuntime.Holder.getInstance().versionObserver;
                // Likewise, the observer or install type 2 means a replace install, which gives
                // request kind 1.
                if (packageVersionObserver != null ? packageVersionObserver.isReplaceInstall() : InstallTypeDetector.installType == 2) {
                    requester.requestQueue.enqueue(requester.createRequest(1, manual));
                    Logger.info("ChannelSDK", "send replace install activation request to server");
                    return;
                }
                Context context = requester.context;
                long lastActiveTime = PreferenceStore.getInstance(context).getLong("uclink_last_active_time");
                // Only a positive last-active time is compared.
                if (lastActiveTime > 0) {
                    // inactive for more than seven days
                    if (PreferenceStore.getInstance(context).getLong("uclink_current_active_time") - lastActiveTime > 604800000) {
                        // Enqueued only when the gap exceeds 604800000 ms. For example, last 1000
                        // and current 604801001 differ by 604800001 and qualify, but a gap of
                        // exactly 604800000 does not.
                        requester.requestQueue.enqueue(requester.createRequest(2, manual));
                        Logger.info("ChannelSDK", "send reticent user activation request to server");
                    }
                }
                return;
            }
            return;
        }
        // Reached only when manual activation is disabled in the SDK config.
        Logger.warn("ChannelSDK", "can't send activation request manually , sdk config not support");
    }
}
