/*
 * Coordinates the main-process side of push. After startup it registers a messenger callback,
 * sends the alias registration, registers broadcast receivers, records whether notifications can
 * be posted and pushes settings to the push side through PushCommandSender, where each command is
 * an int code plus a Bundle. Later events and handler messages map to further commands.
 * retryCount, registered and the stored push-enabled flag together decide whether RETRY_SEND_ALIAS
 * is queued: retries stop once the count passes 20, and disabling push pins it at 21. startPush
 * and initSdk are static entry points that set up the SDK without any controller instance.
 */
package com.uc.base.push;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.uc.base.NetworkState;
import com.uc.base.push.command.PushCommandSender;
import com.uc.base.push.daemon.DaemonJobService;
import com.uc.base.push.daemon.keepalive.DaemonStarter;
import com.uc.base.push.dispatcher.IPushMessengerCallback;
import com.uc.base.push.innerpop.InnerPopController;
import com.uc.base.push.parser.PushMessageParser;
import com.uc.base.push.sdkadapter.ISDKRegister;
import com.uc.base.push.sdkadapter.SdkRegisterFactory;
import com.uc.base.secure.SecureConstants;
import com.uc.base.system.NetworkUtil;
import com.uc.base.system.SystemUtil;
import com.uc.base.system.context.AppContext;
import com.uc.business.us.IUsBaseDataChangeListerner;
import com.uc.business.us.UcParamService;
import com.uc.business.us.UsTaskManager;
import com.uc.framework.MsgIds;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.BaseController;
import com.uc.framework.core.ControllerEnvironment;
import com.uc.framework.core.Event;
import com.uc.infoflow.base.StartupHelper;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.ConfigManager;
import com.uc.model.KeyValueStore;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;

import java.util.HashMap;

public final class PushController extends BaseController implements IUsBaseDataChangeListerner {

    /**
     * Static, so the helper started by startPush stays referenced after that call returns.
     */
    private static StartupHelper startHelper;
    /**
     * Static holder for the callback that startup handling creates and hands to
     * PushMessengerConnection.
     */
    private static IPushMessengerCallback.Stub messengerCallback;
    InnerPopController innerPopController;
    /**
     * Set at the end of startup handling; until then foreground and network events schedule no
     * alias retry.
     */
    private boolean registered;
    /**
     * Keeps a second startup event from registering another messenger callback.
     */
    private boolean callbackRegistered;
    /**
     * Counts alias sends made while connected; scheduleRetry queues nothing once it exceeds 20,
     * and 21 is used to stop retries outright.
     */
    private int retryCount = 0;
    /**
     * Written by the probe tasks and read by PushStatusResetTask after 5 s; stays false until
     * PushStatusSetTask runs for the probe view.
     */
    volatile Boolean alertShown = false;
    private BroadcastReceiver cmdCallbackReceiver = null;
    /**
     * Created with the controller but registered only when the startup event is handled.
     */
    private BroadcastReceiver pushReceiver = new PushController$1(this);

    /** Lazily creates the in-app pop controller. */
    InnerPopController getInnerPopController() {
        if (this.innerPopController == null) {
            this.innerPopController = new InnerPopController(this.mContext, this.mWindowMgr, this.mDispatcher, this.mPanelManager);
        }
        return this.innerPopController;
    }

    public PushController(ControllerEnvironment environment) {
        // Registering here means onBaseDataChange can fire before startup has been handled, while
        // registered is still false.
        super(environment);
        UsTaskManager.getInstance().addListener(this);
    }

    @Override // com.uc.framework.core.BaseController
    public final void notify(Event event) {
        // Startup runs its steps in this order: count a connected attempt, register the callback
        // once, send the alias, register receivers, check notification status, then sync
        // parameters.
        if (event.id == NotificationIds.STARTUP_FINISHED) {
            // Only an attempt made while connected counts toward the 20-retry limit.
            if (NetworkUtil.isNetworkConnected()) {
                this.retryCount++;
            }
            if (!this.callbackRegistered) {
                this.callbackRegistered = true;
                messengerCallback = new PushController$4(this);
                PushMessengerConnection.getInstance().registerCallback(messengerCallback);
            }
            // A null alias makes sendAlias read the stored value.
            sendAlias(null);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.MelvaLor.taobao.push");
            intentFilter.addAction("com.notify.data.change");
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            intentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
            // A failed receiver registration is reported, but the remaining startup steps still
            // run.
            try {
                AppContext.getApplicationContext().registerReceiver(this.pushReceiver, intentFilter);
            } catch (Exception e) {
                ExceptionHandler.processFatalException(e);
            }
            IntentFilter callbackFilter = new IntentFilter();
            callbackFilter.addAction("com.uc.infoflow.push.cmd.CALLBACK");
            this.cmdCallbackReceiver = new PushCmdCallbackBroadcastReceiver();
            try {
                AppContext.getApplicationContext().registerReceiver(this.cmdCallbackReceiver, callbackFilter);
            } catch (Exception e2) {
                ExceptionHandler.processFatalException(e2);
            }
            Context context = this.mContext;
            try {
                // When app-ops are available, the OP_POST_NOTIFICATION result is stored directly;
                // otherwise, or if the check throws, a toast probe decides the stored value
                // asynchronously.
                if (SystemUtil.hasAppOps(context)) {
                    KeyValueStore.setBoolean("45DCAB9F2D1CF9F55C784D7023DA7738",
                            SystemUtil.checkAppOps(context, "OP_POST_NOTIFICATION"));
                } else {
                    startFinalPushStatusCheck(context);
                }
            } catch (Throwable e3) {
                startFinalPushStatusCheck(context);
            }
            syncUcParams();
            InfoFlowStatReporter.reportDeviceId();
            // Set only after the receivers and the first sync, so retries from later events always
            // follow a completed startup.
            this.registered = true;
            // If the stored push-enabled flag is false, the count is pinned at 21 so scheduleRetry
            // never queues; with the flag false and one connected attempt, the count goes 1 and
            // then 21.
            if (KeyValueStore.getBoolean("1C76DC43E3317A9771373ACD8729473A", true) ? false : true) {
                this.retryCount = 21;
            }
        } else if (event.id == NotificationIds.PUSH_STATE_REQUEST) {
            PushCommandSender.send(this.mContext, 25, null);
        } else if (event.id == NotificationIds.FOREGROUND_CHANGED) {
            // Only a Boolean false after startup schedules a retry; a true value, another type or
            // an unfinished startup returns early.
            if (!this.registered || !(event.data instanceof Boolean) || ((Boolean) event.data).booleanValue()) {
                return;
            }
            scheduleRetry();
        } else if (event.id == NotificationIds.NETWORK_CHANGED) {
            // Requires a NetworkState that reports connected; disconnection events are ignored.
            if ((event.data instanceof NetworkState) && this.registered && ((NetworkState) event.data).connected) {
                scheduleRetry();
            }
        } else if (event.id == NotificationIds.WEATHER_UPDATED) {
            Bundle bundle = new Bundle();
            Object[] weatherData = (Object[]) event.data;
            // Expects exactly a Parcelable then a String; other lengths send nothing, while wrong
            // element types throw ClassCastException.
            if (weatherData != null && weatherData.length == 2) {
                bundle.putParcelable("weather", (Parcelable) weatherData[0]);
                bundle.putString("city", (String) weatherData[1]);
                PushCommandSender.send(this.mContext, 19, bundle);
            }
        } else if (event.id == NotificationIds.UCPARAM_CHANGED) {
            // Parameters are re-sent before command 29 is issued.
            syncUcParams();
            PushCommandSender.send(this.mContext, 29, null);
        }
    }

    @Override // com.uc.business.us.IUsBaseDataChangeListerner
    public final void onBaseDataChange(int type, int dataId, HashMap data) {
        // data must not be null. When "dn" is missing, sendAlias falls back to the stored
        // value.
        String alias = (String) data.get("dn");
        // Counts the attempt before sending, as the startup path does.
        if (NetworkUtil.isNetworkConnected()) {
            this.retryCount++;
        }
        // Parameters are sent before the alias command.
        syncUcParams();
        sendAlias(alias);
    }

    private void scheduleRetry() {
        // At a count of 20 one more retry is queued, and that retry raises the count to 21, after
        // which none are; the retry handler counts only while connected, so offline retries do not
        // use up the limit.
        if (this.retryCount <= 20) {
            sendEmptyMessage(MsgIds.RETRY_SEND_ALIAS);
        }
    }

    private static void sendAlias(String alias) {
        // Read on every call, so a change to the flag applies from the next send.
        boolean pushEnabled = KeyValueStore.getBoolean("1C76DC43E3317A9771373ACD8729473A", true);
        // A null or empty alias falls back to the stored value, which may itself be empty.
        if (TextUtils.isEmpty(alias)) {
            alias = KeyValueStore.getStringValue("UBIDn");
        }
        Bundle bundle = new Bundle();
        String brandId = KeyValueStore.getStringValue("UBISiBrandId");
        // ttid is the stored brand id, or the config value bid when that is empty, with
        // @ucinfoflow appended; brand b1 gives b1@ucinfoflow.
        bundle.putString("ttid", (StringUtils.isEmpty(brandId) ? ConfigManager.getInstance().getConfigString("bid") : brandId) + "@ucinfoflow");
        // When enabled, command 2 carries the alias and a register report with 0 is made; when
        // disabled, command 3 goes out with only the ttid.
        if (pushEnabled) {
            bundle.putString("alias", alias);
            PushCommandSender.send(AppContext.getApplicationContext(), 2, bundle);
            PushUtils.reportRegister("0");
        } else {
            PushCommandSender.send(AppContext.getApplicationContext(), 3, bundle);
        }
        // On Xiaomi devices the same register or unregister choice is repeated for the xiaomi
        // channel, without a ttid, and reported with 2.
        if (SystemUtil.isXiaomi()) {
            Bundle xiaomiBundle = new Bundle();
            xiaomiBundle.putString("buildin_key_channel", "xiaomi");
            if (pushEnabled) {
                xiaomiBundle.putString("alias", alias);
                PushCommandSender.send(AppContext.getApplicationContext(), 2, xiaomiBundle);
                PushUtils.reportRegister("2");
            } else {
                PushCommandSender.send(AppContext.getApplicationContext(), 3, xiaomiBundle);
            }
        }
        SystemUtil.updatePushChannelState();
    }

    private void startFinalPushStatusCheck(Context context) {
        // Reset before the probe so that a result from an earlier probe cannot count.
        this.alertShown = false;
        Toast toast = new Toast(context);
        // A zero-size view with no background keeps the toast invisible; this view is what
        // PushStatusSetTask uses to set alertShown.
        View probeView = new PushBannerView(this, context);
        probeView.setBackgroundDrawable(null);
        probeView.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
        toast.setView(probeView);
        toast.setDuration(1);
        toast.show();
        // After 5000 ms the reset task stores false unless alertShown was set by then; a
        // PushStatusSetTask that runs later still stores true.
        ThreadManager.postDelayed(ThreadManager.THREAD_UI, new PushStatusResetTask(this), 5000);
    }

    private static void initAccsSdk() {
        // The SDK is initialized with debug off and the auth code from SecureConstants.
        ISDKRegister register = SdkRegisterFactory.getRegister("accspush");
        Bundle bundle = new Bundle();
        bundle.putBoolean("debug", false);
        bundle.putString("auth_code", SecureConstants.AUTH_CODE);
        register.initialize(AppContext.getApplicationContext(), bundle);
    }

    /**
     * Starts the helper, initializes the SDK and sends command 1 before any daemon work.
     */
    public static void startPush() {
        (startHelper = new StartupHelper(AppContext.getApplicationContext())).start();
        initAccsSdk();
        PushCommandSender.send(AppContext.getApplicationContext(), 1, null);
        // On API 21 and above, the daemon is started and a persisted job with id 1 is scheduled
        // every 1800000 ms (30 minutes); scheduling again with the same id replaces the earlier
        // job.
        if (Build.VERSION.SDK_INT >= 21) {
            DaemonStarter.start();
            Context applicationContext = AppContext.getApplicationContext();
            try {
                ((JobScheduler) applicationContext.getSystemService("jobscheduler"))
                        .schedule(new JobInfo.Builder(1, new ComponentName(applicationContext, DaemonJobService.class))
                        .setPeriodic(1800000L).setPersisted(true).build());
            } catch (Throwable e) {
                // scheduling the daemon job is best effort
            }
        }
    }

    public static void initSdk() {
        initAccsSdk();
    }

    private void syncUcParams() {
        // Sends a snapshot of server parameters and stored settings as command 11; string entries
        // default to empty, and the two getBoolean entries default to true.
        Bundle bundle = new Bundle();
        bundle.putString("push_alarm_trigger_time", UcParamService.getInstance().getUcParam("push_alarm_trigger_time"));
        bundle.putString("push_messagebox_switch", UcParamService.getInstance().getUcParam("push_messagebox_switch"));
        bundle.putBoolean("8465F3D44C9714D91F849A871461B2CA", KeyValueStore.getBoolean("8465F3D44C9714D91F849A871461B2CA", true));
        bundle.putBoolean("1C76DC43E3317A9771373ACD8729473A", KeyValueStore.getBoolean("1C76DC43E3317A9771373ACD8729473A", true));
        bundle.putString("e525c34fa4184d5629f854c866407dc8", KeyValueStore.getStringValue("e525c34fa4184d5629f854c866407dc8", ""));
        bundle.putString("c3e0cecf7555c78b91e14f155970ad09", KeyValueStore.getStringValue("c3e0cecf7555c78b91e14f155970ad09", ""));
        bundle.putString("UBICpParam", KeyValueStore.getStringValue("UBICpParam"));
        bundle.putBoolean("7CA8650BAD6327DA1D068C8AFDEA0088", KeyValueStore.getFlag("7CA8650BAD6327DA1D068C8AFDEA0088"));
        bundle.putString("419B98B8CF875CD2A52451A988099466", KeyValueStore.getStringValue("419B98B8CF875CD2A52451A988099466", ""));
        bundle.putString("DB913E5DBF53B06630D37DCE86D3C31C", KeyValueStore.getStringValue("DB913E5DBF53B06630D37DCE86D3C31C", ""));
        bundle.putString("63D965DAD8D8748A52B1408CBE85A78A", KeyValueStore.getStringValue("63D965DAD8D8748A52B1408CBE85A78A", ""));
        bundle.putString("F873BC01FF99483049FF4853FE60E9DC", KeyValueStore.getStringValue("F873BC01FF99483049FF4853FE60E9DC", ""));
        bundle.putString("0B927AA406CBA8BA03DF96A6D146BB4F", KeyValueStore.getStringValue("0B927AA406CBA8BA03DF96A6D146BB4F", ""));
        PushCommandSender.send(this.mContext, 11, bundle);
    }

    @Override // com.uc.framework.core.BaseController
    public final void handleMessage(Message message) {
        // Each branch checks the type of obj and sends nothing when it does not match.
        if (MsgIds.UPDATE_PUSH_SWITCH == message.what) {
            Object obj = message.obj;
            if (obj instanceof Boolean) {
                Boolean enabled = (Boolean) obj;
                Bundle bundle = new Bundle();
                bundle.putBoolean("on", enabled.booleanValue());
                PushCommandSender.send(this.mContext, 21, bundle);
            }
        } else if (MsgIds.NOTIFY_DATA_CHANGED == message.what) {
            Object obj = message.obj;
            if (obj instanceof String) {
                String messageId = (String) obj;
                Bundle bundle = new Bundle();
                bundle.putString("id", messageId);
                PushCommandSender.send(this.mContext, 20, bundle);
            }
        } else if (MsgIds.PUSH_ENABLED_CHANGED == message.what) {
            Object obj = message.obj;
            if (obj instanceof Boolean) {
                // The new flag goes out as command 11, then the alias is re-sent; sendAlias reads
                // the flag from KeyValueStore, not from this message. Enabling resets the retry
                // count to 0, and disabling pins it at 21.
                boolean pushEnabled = ((Boolean) obj).booleanValue();
                Bundle bundle = new Bundle();
                bundle.putBoolean("1C76DC43E3317A9771373ACD8729473A", pushEnabled);
                PushCommandSender.send(this.mContext, 11, bundle);
                sendAlias(null);
                if (pushEnabled) {
                    this.retryCount = 0;
                } else {
                    this.retryCount = 21;
                }
            }
        } else if (MsgIds.RETRY_SEND_ALIAS == message.what) {
            // Offline retries neither count nor send.
            if (NetworkUtil.isNetworkConnected()) {
                this.retryCount++;
                sendAlias(null);
            }
        } else if (MsgIds.PUSH_MESSAGE_OPENED == message.what) {
            Object obj = message.obj;
            if (obj instanceof Bundle) {
                Bundle data = (Bundle) obj;
                String openWith = data.getString("openWith");
                String msgId = data.getString("push_msg_id");
                String msgStyle = data.getString("push_msg_style");
                // A message opened with openWith 1 and a non-empty id is forwarded as
                // OPEN_PUSH_MESSAGE.
                if ("1".equals(openWith) && !TextUtils.isEmpty(msgId)) {
                    Message msg = Message.obtain();
                    msg.what = MsgIds.OPEN_PUSH_MESSAGE;
                    msg.obj = msgId;
                    sendMessage(msg);
                }
                String messageJson = data.getString("pushMessage");
                // Parsed with argument 3; only a valid message whose style maps to type 0 is sent
                // back as command 7 with the original JSON.
                PushMessage pushMessage = PushMessageParser.parse(messageJson, 3);
                if (pushMessage != null && pushMessage.isValid() && !TextUtils.isEmpty(msgStyle) && PushMessageShower.getStyleType(msgStyle) == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("pushMessage", messageJson);
                    PushCommandSender.send(this.mContext, 7, bundle);
                }
            }
            // Sent even when obj is not a Bundle, so the processed notice always follows this
            // message.
            sendEmptyMessage(MsgIds.PUSH_MESSAGE_PROCESSED);
        } else if (MsgIds.UPDATE_SECOND_PUSH_SWITCH == message.what) {
            Object obj = message.obj;
            if (obj instanceof Boolean) {
                Boolean enabled = (Boolean) obj;
                Bundle bundle = new Bundle();
                bundle.putBoolean("on", enabled.booleanValue());
                PushCommandSender.send(this.mContext, 27, bundle);
            }
        } else if (MsgIds.UPDATE_REFRESH_CONFIG == message.what) {
            Object obj = message.obj;
            if (obj instanceof HashMap) {
                // Both values pass through as strings; a missing entry puts null in the bundle.
                String refreshTime = (String) ((HashMap) obj).get("refreshTime");
                String updateInterval = (String) ((HashMap) obj).get("updateInterval");
                Bundle bundle = new Bundle();
                bundle.putString("F86ED96EB93C4FA8B2BE4FC53CA1905F", refreshTime);
                bundle.putString("BFE64512827192458BD7C9BE12CCEEC4", updateInterval);
                PushCommandSender.send(this.mContext, 11, bundle);
            }
        }
        // Every message reaches the base class after the push-specific handling.
        super.handleMessage(message);
    }
}
