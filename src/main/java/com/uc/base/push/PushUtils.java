/*
 * Reports push events under the "push" business type through WaEntry. Most methods pass an ev_ct
 * category and an ev_ac action together with their own values. Message-level reports add the
 * shared parameter map built by buildPushParams. reportPushOp keeps static pending flags, and the
 * core status report is limited to once per day by a stored day number plus an in-memory copy; the
 * gate closes only when markCoreStatusStatDone records today. handleBridgeMessage parses a relayed
 * payload, reports its arrival and hands it to PushDispatcher.
 */
package com.uc.base.push;

import android.text.TextUtils;

import com.uc.base.system.SystemUtil;
import com.uc.base.system.SystemContextHolder;
import com.uc.base.util.temp.DeprecatedUtils;
import com.uc.base.util.temp.SharedPreferencesUtil;
import com.uc.model.KeyValueStore;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.string.StringUtils;
import com.wa.base.wa.WaEntry;
import com.wa.base.wa.g;
import com.wa.base.wa.config.c;

import java.util.HashMap;

import org.json.JSONObject;

public final class PushUtils {

    /**
     * Every report in this class passes this as its first argument, and the static block registers
     * it.
     */
    private static final String STAT_BUSINESS_TYPE = "push";

    // push_arrive
    private static final String PA_RI = "recv_invl";

    // for push_op
    private static final String PO_TITLE = "title";
    private static final String PO_MSGID = "msgid";
    private static final String PO_PUSH_OP = "push_op";
    private static final String PO_CH_ID = "ch_id";
    /**
     * The flags start false, so reportPushOp drops ops "1", "2" and "3" until an op "0" sets all
     * three together.
     */
    private static boolean pendingRecvOp = false,
                           pendingClickOp = false,
                           pendingShowOp = false;
    /**
     * Public and never written in this class; reportPushOp sends whatever values they hold, empty
     * strings until some other code sets them.
     */
    public static String lastMsgId = "";
    public static String lastTitle = "";

    // day of the last core status stat, kept in memory
    private static long lastStatDay = Long.MAX_VALUE;

    // for click_push and del_push
    private static final String CP_CI = "click_invl";
    private static final String DP_DI = "del_invl";

    // for push_show
    private static final String PS_SI = "show_invl";

    // for click_push and del_push and push_show
    private static final String CDS_BUS = "bus";
    private static final String CDS_APP_STAT = "app_stat";
    private static final String CDS_STYLE = "style";

    // for push_detail
    private static final String PD_RESULT = "result";

    // push_error
    private static final String PE_CONTENT = "content";
    private static final String PE_ERROR = "error";
    private static final String PE_SOURCE = "source";

    // push_dis_error
    private static final String PDE_ERROR_CODE = "error_code";

    // push_sdk_error
    private static final String PSE_SDK_ERROR = "sdk_error";

    // push_wakeup
    private static final String PW_SOURCE = "source";

    // register
    private static final String R_ACTION = "action";

    // lock_scr
    private static final String STAT_TAG_LOCK_SRC = "lock_scr";
    private static final String LSC_STYLE = "style";
    private static final String LSC_MSGID = "msgid";
    private static final String LSC_EV_ACTION = "action";

    // push_core
    private static final String CS_T_RECV = "t_recv";
    private static final String CS_T_SHOW = "t_show";
    private static final String CS_T_CLICK = "t_click";
    private static final String CS_T_DEL = "t_del";
    private static final String CS_T_LAUNCH = "t_launch";
    private static final String CS_T_TIME = "t_time";
    private static final String CS_ALARM_COUNT = "alarm_count";
    private static final String CS_T_APP_ENABLE = "t_app_enable";
    private static final String CS_T_PUSH_SUDO = "t_push_sudo";
    private static final String CS_ACCOUNT_GURAD = "t_account_guard";
    private static final String CS_T_PIPE_REVIVE_COUNT = "t_pipe_revive";
    private static final String CS_T_FIFO_REVIVE_COUNT = "t_fifo_revive";

    // for push_style_op
    private static final String PSO_TYPE = "type";
    private static final String PSO_BT = "p_bt";
    private static final String PSO_MSGID = "msgid";

    // push_notification
    private static final String NK_ENABLE = "k_enable";

    //push_notifi_changed
    private static final String PNC_ENABLE = "k_enable";
    private static final String PNC_MSG_ID = "msgid";
    private static final String PNC_MSG_TITLE = "title";
    private static final String PNC_RECEIVED_TIME = "t_recv";

    // push_download
    private static final String PDOWNLOAD_STATE = "state";
    private static final String PDOWNLOAD_COUNT = "count";

    // d_error
    private static final String PDERROR_ERROR_CODE = "d_error_code";

    // for gd changed
    private static final String GD_OLD_GD = "old_gd";
    private static final String GD_NEW_GD = "new_gd";

    // for huawei push
    private static final String HUAWEI_SOURCE = "source";
    private static final String HUAWEI_PUSHMESSAGE = "pushMessage";
    private static final String HUAWEI_ERROR_MESSAGE = "error_message";

    static {
        // Runs at class initialization, so the business type is registered before any static
        // report method of this class can execute. The config carries ku "forced" and ks "push".
        c statConfig = new c();
        statConfig.ku = "forced";
        statConfig.ks = STAT_BUSINESS_TYPE;
        WaEntry.a(STAT_BUSINESS_TYPE, statConfig);
    }

    /**
     * Reports arrival with recv_invl, the gap between the sender's timestamp and recvTime, plus
     * the shared message parameters.
     */
    public static void reportPushArrive(final PushMessage pushMessage) {
        String recvInterval = "";
        if (!StringUtils.isEmpty(pushMessage.statsData)) {
            // The send time is the "st" field of statsData's JSON; for example st 1000 with
            // recvTime 1030 gives "30". Bad JSON, a missing st (optString yields "", which
            // parseInt rejects) or a non-integer value goes to the harmless-exception handler. Any
            // of these leaves recv_invl empty, as does empty statsData.
            try {
                JSONObject jsonObject = new JSONObject(pushMessage.statsData);
                String sendTimestamp = jsonObject.optString("st");
                int stInt = Integer.parseInt(sendTimestamp);
                recvInterval = String.valueOf(pushMessage.recvTime - stInt);
            } catch (Throwable ex) {
                ExceptionHandler.processHarmlessException(ex);
            }
        }

        WaEntry.a(STAT_BUSINESS_TYPE, false, new g()
                                             .l("ev_ct", "push_op")
                                             .l("ev_ac", "push_arrive")
                                             .l(PA_RI, recvInterval)
                                             .c(buildPushParams(pushMessage)), new String[0]);
    }

    /**
     * click_invl is the current time in seconds minus recvTime, so recvTime must be in seconds
     * too; for example received at 5000 and clicked at 5120 gives "120".
     */
    public static void reportPushClick(final PushMessage pushMessage) {
        int currTime = SystemUtil.currentTimeSeconds();
        int clickInterval = (currTime - pushMessage.recvTime);

        WaEntry.a(STAT_BUSINESS_TYPE, false, new g()
                                            .l("ev_ct", "message")
                                            .l("ev_ac", "click_push")
                                            .c(buildPushParams(pushMessage))
                                            .l(CP_CI, String.valueOf(clickInterval)), new String[0]);
    }

    /**
     * Same interval as the click report, measured when the notification is deleted and sent as
     * del_invl.
     */
    public static void reportPushDelete(final PushMessage pushMessage) {
        int currTime = SystemUtil.currentTimeSeconds();
        int delInterval = (currTime - pushMessage.recvTime);

        WaEntry.a(STAT_BUSINESS_TYPE, false, new g()
                                            .l("ev_ct", "message")
                                            .l("ev_ac", "del_push")
                                            .c(buildPushParams(pushMessage))
                                            .l(DP_DI, String.valueOf(delInterval)), new String[0]);
    }

    /**
     * Same interval again, measured at display time and sent as show_invl.
     */
    public static void reportPushShow(final PushMessage pushMessage) {
        int currTime = SystemUtil.currentTimeSeconds();
        int showInterval = (currTime - pushMessage.recvTime);

        WaEntry.a(STAT_BUSINESS_TYPE, false, new g()
                                            .l("ev_ct", "message")
                                            .l("ev_ac", "push_show")
                                            .c(buildPushParams(pushMessage))
                                            .l(PS_SI, String.valueOf(showInterval)), new String[0]);
    }

    /**
     * A null message gives an empty map. A non-null one needs non-null notificationData, since
     * title and style are read from it. The running state is read at report time: 0, 1 and 2
     * become "unactive", "fg" and "bg", and any other value leaves app_stat empty. bt is sent as a
     * decimal string under p_bt.
     */
    private static HashMap buildPushParams(final PushMessage pushMessage) {
        HashMap params = new HashMap();
        if (pushMessage != null) {
            params.put(PO_TITLE, (String) pushMessage.notificationData.get("title"));
            params.put(PO_MSGID, pushMessage.msgId);
            params.put(CDS_BUS, pushMessage.businessType);
            String appStat = "";
            switch (SystemUtil.getRunningState(SystemContextHolder.getApplicationContext())) {
                case 0:
                    appStat = "unactive";
                    break;

                case 1:
                    appStat = "fg";
                    break;

                case 2:
                    appStat = "bg";
                    break;

                default:
                    break;
            }

            params.put(CDS_APP_STAT, appStat);
            params.put(CDS_STYLE, (String) pushMessage.notificationData.get("style"));
            params.put("channel", pushMessage.mChannel);
            params.put("p_bt", String.valueOf(pushMessage.bt));
        }
        return params;
    }

    /**
     * A null or empty result is sent as an empty string. PushDispatcher uses the codes 2, 4, 5, 6,
     * 7, 8 and 9.
     */
    public static void reportPushDetail(final PushMessage pushMessage, final String result) {
        WaEntry.a(STAT_BUSINESS_TYPE, false, new g()
                                             .l("ev_ct", "message")
                                             .l("ev_ac", "push_detail")
                                             .l(PD_RESULT, !StringUtils.isNotEmpty(result) ? "" : result)
                                             .c(buildPushParams(pushMessage)), new String[0]);
    }

    /**
     * Op "0" sets all three flags and is always reported. "1", "2" and "3" are reported only while
     * their own flag is set, and reporting clears it. Any other value, or a repeat before the next
     * "0", returns silently. For example, the sequence 0, 1, 1, 3 reports 0, 1 and 3 and drops the
     * second 1. The channel id is sent as a decimal string.
     */
    public static void reportPushOp(long channelId, String pushName) {

        if ("0".equals(pushName)) {
            pendingClickOp = true;
            pendingShowOp = true;
            pendingRecvOp = true;
        } else if ("1".equals(pushName) && pendingRecvOp) {
            pendingRecvOp = false;
        } else if ("2".equals(pushName) && pendingClickOp) {
            pendingClickOp = false;
        } else if ("3".equals(pushName) && pendingShowOp){
            pendingShowOp = false;
        } else {
            return;
        }

        WaEntry.a(STAT_BUSINESS_TYPE, false, new g()
                                            .l("ev_ct", "message")
                                            .l("ev_ac", "push_op")
                                            .l(PO_TITLE, lastTitle)
                                            .l(PO_MSGID, lastMsgId)
                                            .l(PO_PUSH_OP, pushName)
                                            .l(PO_CH_ID, String.valueOf(channelId)), new String[0]);
    }

    /**
     * A null or empty content or error is sent as an empty string. handleBridgeMessage reports
     * with source 7.
     */
    public static void reportPushError(String content, String error, int source) {
        WaEntry.a(STAT_BUSINESS_TYPE, false, new g()
                                             .l("ev_ct", "message")
                                             .l("ev_ac", "push_error")
                                             .l(PE_CONTENT, !StringUtils.isNotEmpty(content) ? "" : content)
                                             .l(PE_ERROR, !StringUtils.isNotEmpty(error) ? "" : error)
                                             .l(PE_SOURCE, String.valueOf(source)), new String[0]);
    }

    /**
     * The error code is sent as a decimal string.
     */
    public static void reportDisError(int errorCode) {
        WaEntry.a(STAT_BUSINESS_TYPE, false, new g()
                                             .l("ev_ct", "message")
                                             .l("ev_ac", "push_dis_error")
                                             .l(PDE_ERROR_CODE, String.valueOf(errorCode)), new String[0]);
    }

    /**
     * error_code is fixed at "0" here, while the text goes under sdk_error.
     */
    public static void reportSdkError(final String error) {
        WaEntry.a(STAT_BUSINESS_TYPE, false, new g()
                                             .l("ev_ct", "message")
                                             .l("ev_ac", "push_sdk_error")
                                             .l(PDE_ERROR_CODE, "0")
                                             .l(PSE_SDK_ERROR, DeprecatedUtils.getNotNullString(error)), new String[0]);
    }

    /**
     * Uses the category push_core with the source string as given.
     */
    public static void reportWakeup(final String source) {
        String eventAction = "push_wakeup";
        WaEntry.a(STAT_BUSINESS_TYPE, false, new g()
                                            .l("ev_ct", "push_core")
                                            .l("ev_ac", eventAction)
                                            .l(PW_SOURCE, source), new String[0]);
    }

    /**
     * Also under push_core; the action string is sent unchecked.
     */
    public static void reportRegister(final String action) {
        String eventCategory = "push_core";
        String eventAction = "register";
        WaEntry.a(STAT_BUSINESS_TYPE, false, new g()
                                             .l("ev_ct", eventCategory)
                                             .l("ev_ac", eventAction)
                                             .l(R_ACTION, action), new String[0]);
    }

    /**
     * A null or empty msgId or reason sends nothing. The reason itself becomes the event action,
     * and style is sent as given.
     */
    public static void reportLockScreenShow(String msgId, String style, String reason) {
        if (!TextUtils.isEmpty(msgId) && !TextUtils.isEmpty(reason)) {
            WaEntry.a(STAT_BUSINESS_TYPE, false, new g()
                    .l("ev_ct", STAT_TAG_LOCK_SRC)
                    .l("ev_ac", reason)
                    .l(LSC_MSGID, msgId)
                    .l(LSC_STYLE, style)
                    .bp(), new String[0]);
        }
    }

    /**
     * Codes 0, 1, 2 and 3 map to unlock, close, clk and home, and any other code gives unknown.
     * Unlike the show report, msgId is not checked for emptiness.
     */
    public static void reportLockScreenClose(String msgId, String style, int reason) {
        String action;
        if (reason == 3) {
            action = "home";
        } else if (reason == 2) {
            action = "clk";
        } else if (reason == 1) {
            action = "close";
        } else if (reason == 0) {
            action = "unlock";
        } else {
            action = "unknown";
        }
        WaEntry.a(STAT_BUSINESS_TYPE, false, new g()
                .l("ev_ct", STAT_TAG_LOCK_SRC)
                .l("ev_ac", "close_scr")
                .l(LSC_MSGID, msgId)
                .l(LSC_STYLE, style)
                .l(LSC_EV_ACTION, action)
                .bp(), new String[0]);
    }

    /**
     * Shares the class lock with needToStatCoreStatus and markCoreStatusStatDone, so the daily
     * check and the recording of the day cannot interleave between threads. Counters are read with
     * default -1, so a missing counter is sent as "-1". t_app_enable is "0" only when the stored
     * disable flag is true, and it defaults to false, giving "1". t_push_sudo defaults to
     * "UNKNOW", and sys_nt_stat is "1" or "0" from a stored boolean that defaults to true.
     */
    public static synchronized void reportCoreStatus() {
        if (needToStatCoreStatus()) {
            final PushStatsPreferences prefs = PushStatsPreferences.InstanceHolder.INSTANCE;
            g eventBuilder = new g().l("ev_ct", "push_core")
                              .l("ev_ac", "core_status")
                              .l(CS_T_RECV, String.valueOf(prefs.getIntValue("02FF2D83F17F611D9CFF53622F595B83", -1)))
                              .l(CS_T_SHOW, String.valueOf(prefs.getIntValue("3FB99AE58708BC943457F2F837041D26", -1)))
                              .l(CS_T_CLICK, String.valueOf(prefs.getIntValue("41FD0FAB8626492EAEF34D17053E5E20", -1)))
                              .l(CS_T_DEL, String.valueOf(prefs.getIntValue("26BC2058A6DE428E764D647EDE9DAA4C", -1)))
                              .l(CS_T_LAUNCH, String.valueOf(prefs.getIntValue("AD1C62BA89B5BDB435D0836874FC77E8", -1)))
                              .l(CS_T_TIME, String.valueOf(prefs.getTotalDuration(-1)))
                              .l(CS_ALARM_COUNT, String.valueOf(prefs.getIntValue("A5F79E33687823E9081DDF1789E2CB1E", -1)))
                              .l(CS_T_APP_ENABLE, SharedPreferencesUtil.getBooleanValue(SystemContextHolder.getApplicationContext(), "Agoo_AppStore", "app_disable", false) ? "0" : "1")
                              .l(CS_T_PUSH_SUDO, SharedPreferencesUtil.getStringValue(SystemContextHolder.getApplicationContext(), "Agoo_AppStore", "agoo_current_sudo", "UNKNOW"))
                              .l(CS_ACCOUNT_GURAD, String.valueOf(prefs.getIntValue("8E0ED9F3F8C23870DE712C209F80375E", -1)))
                              .l(CS_T_PIPE_REVIVE_COUNT, String.valueOf(prefs.getIntValue("C265DB48C0043CD6861193BB916645C9", -1)))
                              .l(CS_T_FIFO_REVIVE_COUNT, String.valueOf(prefs.getIntValue("0B30451D7A772C3AA299CDF5E282D18C", -1)))
                              .l("sys_nt_stat", KeyValueStore.getBoolean("45DCAB9F2D1CF9F55C784D7023DA7738", true) ? "1" : "0");

            eventBuilder.hQ.bW().toString();
            // Only this report passes an options object carrying a RealtimeStatCallback. This
            // method never records the day itself, so further calls on the same day report again
            // until markCoreStatusStatDone runs.
            WaEntry.d statsOptions = new WaEntry.d();
            statsOptions.hJ = false;
            statsOptions.hK = new RealtimeStatCallback();
            WaEntry.a(STAT_BUSINESS_TYPE, statsOptions, eventBuilder, new String[0]);
        }
    }

    /**
     * Takes the smaller of the persisted day and the in-memory lastStatDay; both are
     * Long.MAX_VALUE when unset, and an unset day never equals a real one. So the first check
     * reports, and so does any check after the day changes.
     */
    private static synchronized boolean needToStatCoreStatus() {
        long savedStatDay = SharedPreferencesUtil.getLongValue(SystemContextHolder.getApplicationContext(), "push_data_stats", "F478211C2BCF85B15C362FD4639A683D", Long.MAX_VALUE);
        if (lastStatDay < savedStatDay) {
            savedStatDay = lastStatDay;
        }
        // A day number in UTC since the epoch: for example 172,800,000 ms divides by 86,400,000 to
        // give day 2.
        long today = System.currentTimeMillis() / 86400000;
        // debug message, not logged
        new StringBuilder("needToStatCoreStatus [last: ").append(savedStatDay).append(", now: ").append(today)
                .append(", tid: ").append(Thread.currentThread().getId()).append("]");
        return savedStatDay != today;
    }

    /**
     * Package-private. It first calls clearDataExceptToday on the stats preferences, then writes
     * today's day number synchronously under the key needToStatCoreStatus reads. Last it updates
     * lastStatDay, so both sources agree and later checks on the same day return false.
     */
    static synchronized void markCoreStatusStatDone() {
        PushStatsPreferences.InstanceHolder.INSTANCE.clearDataExceptToday();
        final long today = System.currentTimeMillis() / 86400000;
        SharedPreferencesUtil.putLongValueSync(SystemContextHolder.getApplicationContext(), "push_data_stats", "F478211C2BCF85B15C362FD4639A683D", today);
        lastStatDay = today;
        // debug message, not logged
        new StringBuilder("afterStatCoreStatus [FLAG_PUSH_CORE_STATUS_STAT_DAY: ").append(today).append(", tid: ")
                .append(Thread.currentThread().getId()).append("]");
    }

    /**
     * not_read is total minus read, so 10 and 4 give "6"; tab_to is always "1".
     */
    public static void reportBoxClick(boolean red, int totalCount, int readCount) {
        int notReadCount = totalCount - readCount;
        WaEntry.a(STAT_BUSINESS_TYPE, new g()
        .l("ev_ct", "push_box")
        .l("ev_ac", "click_into")
        .l("red", red? "1" : "0")
        .l("tab_to", "1")
        .l("msg_count", String.valueOf(totalCount))
        .l("read", String.valueOf(readCount))
        .l("not_read", String.valueOf(notReadCount))
        .bp(), new String[0]);
    }

    /**
     * The click position is sent as a decimal string, and the read state as "1" or "0".
     */
    public static void reportPushTabClick(int clickPosition, boolean hasBeenRead) {
        WaEntry.a(STAT_BUSINESS_TYPE, new g()
        .l("ev_ct", "push_box")
        .l("ev_ac", "pushtab_click")
        .l("click_type", String.valueOf(clickPosition))
        .l("read", hasBeenRead? "1" : "0")
        .bp(), new String[0]);
    }

    /**
     * A null message sends nothing. The result goes under type and bt under p_bt, as decimal
     * strings.
     */
    public static void reportHeadUp(int result, PushMessage msg) {
        if (msg != null) {
            WaEntry.a(STAT_BUSINESS_TYPE, false, new g()
                    .l("ev_ct", "push_style_op")
                    .l("ev_ac", "push_headup")
                    .l(PSO_TYPE, String.valueOf(result))
                    .l(PSO_BT, String.valueOf(msg.bt))
                    .l(PSO_MSGID, msg.msgId)
                    .bp(), new String[0]);
        }
    }

    /**
     * The switch state is sent as "1" or "0" under k_enable.
     */
    public static void reportNotificationSwitch(boolean enable) {
        WaEntry.a(STAT_BUSINESS_TYPE, false, new g()
                                             .l("ev_ct", "push_core")
                                             .l("ev_ac", "push_notification")
                                             .l(NK_ENABLE, enable? "1" : "0")
                                             .bp(), new String[0]);
    }

    /**
     * Message id and title come from PushParamModel, each defaulting to "unknow". t_recv reads the
     * same stats key that reportCoreStatus sends as t_recv, but defaults to 0 here instead of -1.
     */
    public static void reportNotifiChanged(boolean enabled) {
        final String notifiMsgId = PushParamModel.getString("d5aa2cf6ef80a265454a6762bd5ffb61", "unknow");
        final String notifiMsgTitle = PushParamModel.getString("863fd6e016a254a54aee116b65686795", "unknow");
        final int receivedCount = PushStatsPreferences.InstanceHolder.INSTANCE.getIntValue("02FF2D83F17F611D9CFF53622F595B83", 0);

        WaEntry.a(STAT_BUSINESS_TYPE, false, new g()
                .l("ev_ct", "push_core")
                .l("ev_ac", "push_notifi_changed")
                .l(PNC_ENABLE, enabled?"1":"0")
                .l(PNC_MSG_ID, notifiMsgId)
                .l(PNC_MSG_TITLE, notifiMsgTitle)
                .l(PNC_RECEIVED_TIME, String.valueOf(receivedCount))
                .bp(), new String[0]);
    }

    /**
     * Status and count are both sent as decimal strings.
     */
    public static void reportDownload(int status, int count) {
        WaEntry.a(STAT_BUSINESS_TYPE, false, new g()
                                             .l("ev_ct", "push_download")
                                             .l("ev_ac", "download")
                                             .l(PDOWNLOAD_STATE, String.valueOf(status))
                                             .l(PDOWNLOAD_COUNT, String.valueOf(count))
                                             .bq(), new String[0]);
    }

    /**
     * The error code goes under d_error_code as a decimal string.
     */
    public static void reportDownloadError(int errorCode) {
        WaEntry.a(STAT_BUSINESS_TYPE, false, new g()
                                             .l("ev_ct", "push_download")
                                             .l("ev_ac", "d_error")
                                             .l(PDERROR_ERROR_CODE, String.valueOf(errorCode))
                                             .bq(), new String[0]);
    }

    /**
     * Reports only when both values are non-empty and differ; "a" to "a", or "" to "b", sends
     * nothing.
     */
    public static void reportGdChanged(String gdBefore, String gdAfter) {
        if (!TextUtils.isEmpty(gdBefore) && !TextUtils.isEmpty(gdAfter) && !gdBefore.equals(gdAfter)) {
            WaEntry.a(STAT_BUSINESS_TYPE, new g()
                                             .l("ev_ct", "push_gd")
                                             .l("ev_ac", "push_gd")
                                             .l(GD_OLD_GD, gdBefore)
                                             .l(GD_NEW_GD, gdAfter)
                                             .bq(), new String[0]);
        }
    }

    /**
     * All three strings pass through getNotNullString before being sent.
     */
    public static void reportHuaweiPush(String source, String message, String error) {
        WaEntry.a(STAT_BUSINESS_TYPE, false, new g()
                .l("ev_ct", "huawei_push")
                .l("ev_ac", "huawei_push")
                .l(HUAWEI_SOURCE, DeprecatedUtils.getNotNullString(source))
                .l(HUAWEI_PUSHMESSAGE, DeprecatedUtils.getNotNullString(message))
                .l(HUAWEI_ERROR_MESSAGE, DeprecatedUtils.getNotNullString(error))
                .bq(), new String[0]);
    }

    /**
     * A push relayed by a friend app (FriendBridgeService): read like an SDK pass-through message
     * and shown as it asks; one that does not read or holds no notification is reported.
     */
    public static void handleBridgeMessage(String payload) {
        if (TextUtils.isEmpty(payload)) {
            return;
        }
        // Parser source 7 is the same number sent as source in both error reports below.
        PushMessage pushMessage = com.uc.base.push.parser.PushMessageParser.parse(payload, 7);
        if (pushMessage == null) {
            reportPushError(payload, "parse", 7);
            return;
        }
        pushMessage.mChannel = "bridge";
        pushMessage.isPassThrough = true;
        // Needs a non-empty msgId and non-null notificationData. The latter is also read by
        // buildPushParams during the arrival report and by PushDispatcher, so this check must come
        // first.
        if (!pushMessage.isValid() || !pushMessage.hasNotificationData()) {
            reportPushError(payload, "invalid", 7);
            return;
        }
        // Arrival is reported before any dispatcher filtering, so a message PushDispatcher later
        // drops still counts as arrived.
        reportPushArrive(pushMessage);
        // Uses the default dispatcher, with both display flags true, and null extras.
        new PushDispatcher(SystemContextHolder.AppContext.getContext()).processPushMessage(pushMessage, null);
    }
}
