/*
 * Manages Taobao login through one of two strategies: the TUnion SDK or an H5 page. `init()` picks
 * the strategy from a server parameter, a stored flag and the device model. It posts
 * `TAOBAO_STRATEGY_READY` either at once or, after async SDK init, from `TaoBaoInitCallback`.
 * `login()`, `isLogin()` and `getUserId()` branch on the strategy: the SDK path asks
 * `ITUnionLoginService`, while the H5 path reads a token and user id from `KeyValueStore`, written
 * by `parseLoginParams`. Static helpers let the callback classes change `strategy`, `userAgent`
 * and `lastLoginTime` on the shared singleton.
 */
package com.uc.infoflow.business.account.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.alimama.tunion.sdk.ITUnionLoginService;
import com.alimama.tunion.sdk.ITUnionTradeService;
import com.alimama.tunion.sdk.TUnionSDK;
import com.uc.base.secure.EncryptHelper;
import com.uc.base.secure.EncryptMethod;
import com.uc.base.system.SystemHelper;
import com.uc.base.system.platform.ContextHolder;
import com.uc.business.ParamUtil;
import com.uc.framework.MessageSender;
import com.uc.framework.MsgIds;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.Notification;
import com.uc.framework.core.NotificationCenter;
import com.uc.infoflow.AppKeys;
import com.uc.infoflow.base.stat.LoginStatReporter;
import com.uc.model.KeyValueStore;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.endecode.EndecodeUtil;
import com.uc.util.base.string.StringUtils;
import com.uc.webview.export.WebView;

import java.io.UnsupportedEncodingException;

public final class TaoBaoPlugService extends PlugServiceBase {
    /**
     * Built once at class load from `AppKeys.getPushAppId()`; `getAuthUrl` returns it unchanged.
     */
    private static final String AUTH_URL = ("https://oauth.m.taobao.com/authorize?force_login=true&response_type=code&client_id=" + AppKeys.getPushAppId() + "&redirect_uri=https%3A%2F%2Fapi.account.example%2Fcas%2Fbrowser%2Fthirdparty%2Fauthorize%3Fuc_param_str%3Deinisivelafrpfmibiup&view=wap&state=client_id%3DYOUR_CLIENT_ID%26redirect_uri%3Dext%3Acs%3Asetting%26display%3Dmobile%26isbrowser%3D1%26third_party_name%3Dtaobao%26origin%3Dbrowser%26encrypt%3Dwireless_security");
    // Device models that always use the H5 login.
    private static final String[] BLOCKED_MODELS = new String[]{"H60-L01"};
    private static TaoBaoPlugService instance;
    /**
     * Receives `onComplete(null)` from `parseLoginParams` and a `TOKEN`/`NAME` map from
     * `TaoBaoTokenCallback`.
     */
    public IPlugResultInterface callback;
    /**
     * Set to the current time in milliseconds by `onLogoutSuccess` and reset to 0 by
     * `refreshToken`.
     */
    public long lastLoginTime;
    /**
     * Starts as `TUNION_SDK`. `init`, `TaoBaoInitCallback.onFailure` and
     * `TaoBaoTokenCallback.onFailure` with code -101 can switch it to `TAOBAO_H5`, and only `init`
     * sets it back.
     */
    public Strategy strategy = Strategy.TUNION_SDK;
    /**
     * Stays null until SDK init succeeds and `loadUserAgent` finds the login service.
     */
    public String userAgent;

    public enum Strategy {
        TUNION_SDK,
        TAOBAO_H5
    }

    /**
     * Leaves `userAgent` unchanged when the SDK returns no login service.
     */
    static void loadUserAgent(TaoBaoPlugService service) {
        ITUnionLoginService iTUnionLoginService = (ITUnionLoginService) TUnionSDK.getService(ITUnionLoginService.class);
        if (iTUnionLoginService != null) {
            service.userAgent = iTUnionLoginService.getTUnionSDKUserAgent();
        }
    }

    /**
     * The event is reported before the service lookup, so it is recorded even when no login
     * service exists and no token is requested.
     */
    static void requestToken(TaoBaoPlugService service) {
        LoginStatReporter.LoginStatHolder.getInstance();
        LoginStatReporter.reportTaobaoEvent(2, 0);
        TaoBaoTokenCallback tokenCallback = new TaoBaoTokenCallback(service);
        ITUnionLoginService iTUnionLoginService = (ITUnionLoginService) TUnionSDK.getService(ITUnionLoginService.class);
        if (iTUnionLoginService != null) {
            iTUnionLoginService.getToken(tokenCallback);
        }
    }

    /**
     * Always returns true.
     */
    static boolean onLogoutSuccess(TaoBaoPlugService service) {
        service.lastLoginTime = System.currentTimeMillis();
        MessageSender.getInstance().sendMessage(MsgIds.MSG_TAOBAO_LOGOUT_FINISHED);
        return true;
    }

    /**
     * Clears `lastLoginTime` before the asynchronous request, always returns false, and delivers
     * the result to `TaoBaoTokenRefreshCallback`.
     */
    static boolean refreshToken(TaoBaoPlugService service) {
        service.lastLoginTime = 0L;
        ITUnionLoginService iTUnionLoginService = (ITUnionLoginService) TUnionSDK.getService(ITUnionLoginService.class);
        if (iTUnionLoginService != null) {
            iTUnionLoginService.getToken(new TaoBaoTokenRefreshCallback(service));
        }
        return false;
    }

    /**
     * Created on first call and reused afterwards.
     */
    public static TaoBaoPlugService getInstance() {
        if (instance == null) {
            instance = new TaoBaoPlugService();
        }
        return instance;
    }

    public final void init() {
        boolean needFixLogin = false;
        // Trace: with the parameter 0 and the stored flag false, model "H60-L01" matches at i = 0
        // and breaks with `needFixLogin` still false, so the H5 strategy is used. Any other model
        // runs the loop to i = 1, which reaches the length, so `needFixLogin` becomes true and the
        // SDK stays enabled. A non-zero parameter always gives H5.
        boolean enableTunion = ParamUtil.getIntValue("taobao_login_strategy") == 0;
        // `parseLoginParams` sets this flag after a successful H5 login. Once it is true, every
        // later `init` picks H5.
        if (!KeyValueStore.getBoolean("95AB8BB03418D0CBC3CED12FAF5238F5", false)) {
            String[] strArr = BLOCKED_MODELS;
            int length = strArr.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    needFixLogin = true;
                    break;
                } else if (strArr[i].equals(Build.MODEL)) {
                    break;
                } else {
                    i++;
                }
            }
            if (!needFixLogin) {
                enableTunion = false;
            }
        } else {
            enableTunion = false;
        }
        // The H5 path has no asynchronous setup, so it notifies immediately. The SDK path notifies
        // later from `TaoBaoInitCallback`.
        if (!enableTunion) {
            this.strategy = Strategy.TAOBAO_H5;
            NotificationCenter.getInstance().notify(new Notification(NotificationIds.TAOBAO_STRATEGY_READY));
            return;
        }
        // The strategy is set before `asyncInit` returns, so calls made before
        // `TaoBaoInitCallback` runs already take the SDK branch.
        this.strategy = Strategy.TUNION_SDK;
        Context applicationContext = ContextHolder.getApplicationContext();
        String appKey = AppKeys.getPushAppId();
        if (!StringUtils.equals("", "qiqu") && !StringUtils.equals("", "audio")) {
            StringUtils.equals("", "video");
        }
        TUnionSDK.asyncInit(applicationContext, appKey, "YOUR_TUNION_ID", new TaoBaoInitCallback(this));
        TUnionSDK.setEnableDebugLog(true);
    }

    public final void login() {
        // Does nothing while the inherited `isLoginInProgress()` reports true.
        if (!isLoginInProgress()) {
            if (this.strategy == Strategy.TUNION_SDK) {
                ITUnionLoginService iTUnionLoginService = (ITUnionLoginService) TUnionSDK.getService(ITUnionLoginService.class);
                // Without a login service the method returns with no fallback to H5 and no event.
                if (iTUnionLoginService != null) {
                    LoginStatReporter.LoginStatHolder.getInstance();
                    LoginStatReporter.reportTaobaoEvent(1, 0);
                    // `ContextHolder.getContext()` must be an Activity here, or the cast throws
                    // `ClassCastException`.
                    iTUnionLoginService.showLogin((Activity) ContextHolder.getContext(), new TaoBaoLoginCallback(this));
                    return;
                }
                return;
            }
            // The H5 path only sends a message; whoever handles `MSG_OPEN_TAOBAO_LOGIN` opens the
            // page.
            MessageSender.getInstance().sendMessage(MsgIds.MSG_OPEN_TAOBAO_LOGIN);
        }
    }

    /**
     * Forwards activity results to the SDK login service whatever the current strategy.
     */
    public static void handleResult(int i, int i2, Intent intent) {
        ITUnionLoginService iTUnionLoginService = (ITUnionLoginService) TUnionSDK.getService(ITUnionLoginService.class);
        if (iTUnionLoginService != null) {
            iTUnionLoginService.onActivityResult(i, i2, intent);
        }
    }

    /**
     * Lets the SDK trade service see finished page loads when that service is available.
     */
    public static void onPageFinished(WebView webView, String str) {
        ITUnionTradeService iTUnionTradeService = (ITUnionTradeService) TUnionSDK.getService(ITUnionTradeService.class);
        if (iTUnionTradeService != null) {
            iTUnionTradeService.onPageFinished(webView, str);
        }
    }

    public final boolean isLogin() {
        if (this.strategy == Strategy.TUNION_SDK) {
            ITUnionLoginService iTUnionLoginService = (ITUnionLoginService) TUnionSDK.getService(ITUnionLoginService.class);
            // The SDK counts as logged in only when the service exists, reports a login and
            // returns a non-null user id.
            return iTUnionLoginService == null ? false : iTUnionLoginService.isLogin() && iTUnionLoginService.getUserId() != null;
        } else {
            // The H5 path treats any non-empty stored token as logged in. `parseLoginParams` and
            // `TaoBaoTokenCallback` both write this key.
            return !StringUtils.isEmpty(KeyValueStore.getStringValue("E6E4F19336166569D5060D4650515DE7"));
        }
    }

    public static String getToken() {
        // Reads the same stored key whatever the strategy, so it also returns tokens saved by
        // `TaoBaoTokenCallback`.
        return KeyValueStore.getStringValue("E6E4F19336166569D5060D4650515DE7");
    }

    public final String getUserId() {
        String str = "";
        if (this.strategy == Strategy.TUNION_SDK) {
            ITUnionLoginService iTUnionLoginService = (ITUnionLoginService) TUnionSDK.getService(ITUnionLoginService.class);
            if (iTUnionLoginService != null) {
                return iTUnionLoginService.getUserId();
            }
            // Returns an empty string when the SDK login service is unavailable.
            return str;
        }
        // The H5 user id is the value `parseLoginParams` stored after "&uid=".
        return KeyValueStore.getStringValue("4F9D6F421CA16898BC0012417B3E05BC");
    }

    public static String computeSign(String str) {
        // Inputs shorter than 12 characters, empty inputs or a failed encryption give "". For a
        // 12-character input "abcdefghijkl", the first 8 characters "abcdefgh" and the last 2 "kl"
        // are joined to "abcdefghkl". That string is MD5-hashed, the hash string's UTF-8 bytes are
        // encrypted with `SECURE_AES128`, and the result is Base64-encoded.
        if (!StringUtils.isEmpty(str) && str.length() >= 12) {
            String substring = str.substring(0, 8);
            String substring2 = str.substring(str.length() - 2);
            byte[] bArr = null;
            try {
                String md5 = EndecodeUtil.MD5((substring + substring2).getBytes("UTF-8"));
                if (md5 != null) {
                    bArr = EncryptHelper.encrypt(md5.getBytes("UTF-8"), EncryptMethod.SECURE_AES128);
                }
            } catch (UnsupportedEncodingException e) {
                ExceptionHandler.processSilentException(e);
            }
            if (bArr != null) {
                return EndecodeUtil.base64Encode2String(bArr, 8);
            }
        }
        return "";
    }

    /**
     * Expects at least three elements: element 0 is a Base64 payload and element 2 is stored as
     * is. Any exception, including an array that is too short or a malformed payload, is caught
     * and yields false.
     */
    public final boolean parseLoginParams(String[] strArr) {
        boolean z;
        try {
            // Stored before decoding starts, so it persists even when the rest of the parse fails.
            KeyValueStore.setStringValue("A39FC6BE7E422AF65474E48C04E10348", strArr[2]);
            byte[] base64Decode = EndecodeUtil.base64Decode(strArr[0].getBytes("utf-8"), 2);
            if (base64Decode != null) {
                // Decoding runs in two stages: Base64 first, then `nativeM9Decode`. A null from
                // either stage gives false.
                byte[] nativeM9Decode = SystemHelper.getInstance().nativeM9Decode(base64Decode);
                if (nativeM9Decode != null) {
                    String str = new String(nativeM9Decode, "utf-8");
                    int indexOf = str.indexOf("&uid=");
                    if (indexOf != -1) {
                        // The first six characters are skipped. Trace: for the decoded text
                        // "xxxxxxABC&uid=42", `indexOf` is 9, so the token is `substring(6, 9)` =
                        // "ABC", and after adding 5 the uid is `substring(14)` = "42". If "&uid="
                        // starts before index 6, `substring` throws and the method returns false.
                        String substring = str.substring(6, indexOf);
                        indexOf += 5;
                        String substring2 = str.substring(indexOf);
                        KeyValueStore.setStringValue("E6E4F19336166569D5060D4650515DE7", substring);
                        KeyValueStore.setStringValue("4F9D6F421CA16898BC0012417B3E05BC", substring2);
                        new StringBuilder(" parseTaobaoParams ").append(substring).append(" ").append(substring2);
                        // Setting this flag makes every later `init` choose the H5 strategy.
                        KeyValueStore.setBoolean("95AB8BB03418D0CBC3CED12FAF5238F5", true);
                        if (this.callback != null) {
                            // The callback gets a null map; the token and user id are only
                            // available through `getToken` and `getUserId`.
                            this.callback.onComplete(null);
                        }
                        LoginStatReporter.LoginStatHolder.getInstance();
                        LoginStatReporter.reportTaobaoEvent(101, 0);
                        z = true;
                        return z;
                    }
                }
            }
        } catch (Exception e) {
            ExceptionHandler.processSilentException(e);
        }
        z = false;
        return z;
    }

    public static String getAuthUrl() {
        return AUTH_URL;
    }
}
