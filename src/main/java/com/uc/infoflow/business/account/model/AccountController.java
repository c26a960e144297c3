/*
 * Entry point for account actions and for broadcasting account state changes. The login, logout,
 * profile-update and mobile-binding methods build an AccountRequest with their own request code.
 * They set the server URL, enable the request, add common parameters and a User-Agent header, and
 * send it through AccountManager's request handler. If AccountServerConfig returns an empty URL,
 * the matching handler failure callback gets 100000001 instead and nothing is sent. State changes
 * flow through dispatchStateWithBundle, which calls each registered listener, updates
 * AccountManager's current user for states 101 and 103, and posts ACCOUNT_STATE_CHANGED on the
 * NotificationCenter.
 */
package com.uc.infoflow.business.account.model;

import android.os.Bundle;
import android.util.SparseArray;

import com.uc.business.BusinessRequestHelper;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.NotificationCenter;
import com.uc.framework.core.NotificationEvent;
import com.uc.infoflow.business.account.AccountServerConfig;
import com.uc.infoflow.business.account.IAccountStateListener;
import com.uc.util.base.string.StringUtils;

public final class AccountController {

    /**
     * Created lazily in getInstance under the class lock; the private constructor means this is
     * the only instance.
     */
    private static AccountController sInstance = null;

    private static long sExpireInterval = 172800000L; // 2 * 24 * 60 * 60 * 1000
    /**
     * Keyed by the int passed to addStateListener; its monitor serializes registration against
     * dispatch.
     */
    SparseArray listeners;

    private AccountController() {
        listeners = null;
        listeners = new SparseArray();
    }

    public static synchronized AccountController getInstance() {
        if (sInstance == null) {
            sInstance = new AccountController();
        }
        return sInstance;
    }

    /**
     * A listener added under a key already in use replaces the earlier one, since SparseArray.put
     * overwrites; a null listener is ignored.
     */
    public final void addStateListener(int extend, IAccountStateListener listener) {
        synchronized (listeners) {
            if (listeners != null && listener != null) {
                listeners.put(extend, listener);
            }
        }
    }

    /**
     * Dispatches with no user and no bundle, so for state 101 the user is then looked up from
     * AccountManager.
     */
    public final void notifyAccountState(int state, int ext, int msg) {
        dispatchState(state, ext, msg, null);
    }

    final void dispatchState(int state, int ext, int msg, AccountUserInfo info) {
        dispatchStateWithBundle(state, ext, msg, info, null);
    }

    /**
     * Listeners are called first, inside the lock and in ascending key order, before
     * AccountManager.setCurrentUser runs. The bundle reaches only the listeners; the broadcast
     * carries a fresh Bundle with status, event, msg and, when a user is known, id.
     */
    final void dispatchStateWithBundle(int state, int ext, int msg, AccountUserInfo info, Bundle bundle) {
        synchronized (listeners) {
            int num = listeners.size();
            int i = 0;
            while (i < num) {
                ((IAccountStateListener) listeners.valueAt(i)).onAccountStateChanged(state, ext, msg, bundle);
                i++;
            }
        }
        // Example: state 101 with info null loads getUser(false), makes it current and puts its
        // mUid under id; state 103 with info null clears the current user and adds no id.
        if (state == 101) {
            if (info == null) {
                info = AccountManager.getInstance().getUser(false);
            }
            AccountManager.getInstance().setCurrentUser(info);
        } else if (state == 103) {
            AccountManager.getInstance().setCurrentUser(null);
        }
        Bundle argBundle = new Bundle();
        argBundle.putInt("status", state);
        argBundle.putInt("event", ext);
        argBundle.putInt("msg", msg);
        if (info != null) {
            argBundle.putString("id", info.mUid);
        }
        NotificationCenter.getInstance().notify(new NotificationEvent(NotificationIds.ACCOUNT_STATE_CHANGED, argBundle));
    }

    /**
     * The four arguments are stored in the user's avatarUrl, location, updateTime and createTime
     * fields, in that order, with status 1000. This call goes through sendRequest with code 0
     * rather than the URL path the other actions use, and lastRequestType then records 0.
     */
    public static void register(String nickname, String icon, String signature, String loginName) {
        AccountUserInfo user = new AccountUserInfo();
        user.avatarUrl = nickname;
        user.location = icon;
        user.updateTime = signature;
        user.createTime = loginName;
        user.verified = false;
        user.status = 1000;

        AccountManager manager = AccountManager.getInstance();
        manager.requestHandler.sendRequest(0, user);
        manager.lastRequestType = 0;
    }

    /**
     * Does nothing when no user is loaded. A user with an empty icon is logged out locally through
     * onLogoutRequestSuccess with accountType 20000 and no network call; otherwise request 50 is
     * sent.
     */
    public static void logout() {
        AccountUserInfo user = AccountManager.getInstance().getUser(false);
        AccountManager manager = AccountManager.getInstance();
        if (user != null) {
            if (StringUtils.isEmpty(user.icon)) {
                user.accountType = 20000;
                manager.onLogoutRequestSuccess(50, user);
            } else {
                AccountRequestHandler h = manager.requestHandler;
                AccountRequestHandler.AccountRequest request = h.new AccountRequest(50, user);
                String requestUrl = AccountServerConfig.getServerUrl();
                if (StringUtils.isEmpty(requestUrl)) {
                    h.notifyLogoutFailed(50, 100000001);
                } else {
                    request.setRequestUrl(requestUrl);
                    request.setEnabled(true);
                    BusinessRequestHelper.addCommonParams(request, true);
                    request.addHttpHeader("User-Agent", AccountRequestHandler.getUserAgent());
                    h.businessHandler.send(request);
                }
                // Set to 50 whenever the request branch runs, including when the empty URL made it
                // fail; the local branch leaves lastRequestType unchanged.
                manager.lastRequestType = 50;
            }
        }
    }

    /**
     * Requests 1007 and 1008 share one body: the nickname goes in nickName and the avatar file in
     * avatarPath.
     */
    public static void updateNickname(String nickname) {
        // Sends request 1008 for the currently loaded user; the new name travels only in
        // request.nickName, and the user object is not changed here.
        AccountManager manager = AccountManager.getInstance();
        AccountUserInfo user = manager.getUser(false);
        AccountRequestHandler h = manager.requestHandler;
        AccountRequestHandler.AccountRequest request = h.new AccountRequest(1008, user);

        String requestUrl = AccountServerConfig.getServerUrl();
        if (StringUtils.isEmpty(requestUrl)) {
            h.notifyUpdateProfileFailed(1008, 100000001);
        } else {
            request.setRequestUrl(requestUrl);
            request.nickName = nickname;
            request.setEnabled(true);

            BusinessRequestHelper.addCommonParams(request, true);

            request.addHttpHeader("User-Agent", AccountRequestHandler.getUserAgent());

            h.businessHandler.send(request);
        }
    }

    public static void updateAvatar(String icon) {
        AccountManager manager = AccountManager.getInstance();
        AccountUserInfo user = manager.getUser(false);

        AccountRequestHandler h = manager.requestHandler;

        // Same flow as updateNickname, but with code 1007 and the avatar in avatarPath; an empty
        // URL is reported through notifyUpdateProfileFailed with 1007.
        AccountRequestHandler.AccountRequest request = h.new AccountRequest(1007, user);
        String requestUrl = AccountServerConfig.getServerUrl();
        if (StringUtils.isEmpty(requestUrl)) {
            h.notifyUpdateProfileFailed(1007, 100000001);
        } else {
            request.setRequestUrl(requestUrl);
            request.avatarPath = icon;
            request.setEnabled(true);
            BusinessRequestHelper.addCommonParams(request, true);
            request.addHttpHeader("User-Agent", AccountRequestHandler.getUserAgent());
            h.businessHandler.send(request);
        }
    }

    /**
     * Sends nothing itself: the info goes to requestProfileUpdate with -1 as the second argument.
     */
    public static void saveAccount(AccountUserInfo accountInfo) {
        AccountManager.getInstance().requestProfileUpdate(accountInfo, -1);
    }

    public static void bindMobile(String mobile, String captchaId, String captchaCode) {
        AccountManager manager = AccountManager.getInstance();
        AccountRequestHandler h = manager.requestHandler;
        // No user is attached to request 1010, only the mobile; an empty URL is reported through
        // notifySendSmsCodeFailed.
        AccountRequestHandler.AccountRequest request = h.new AccountRequest(1010, null);
        String requestUrl = AccountServerConfig.getServerUrl();
        if (StringUtils.isEmpty(requestUrl)) {
            h.notifySendSmsCodeFailed(100000001);
        } else {
            request.mobile = mobile;
            request.setRequestUrl(requestUrl);
            request.setEnabled(true);
            BusinessRequestHelper.addCommonParams(request, true);
            request.addHttpHeader("User-Agent", AccountRequestHandler.getUserAgent());
            h.businessHandler.send(request);
        }
    }

    public static void loginWithCode(String mobile, String smsCode) {
        // A new user with status 1005 and the mobile in avatarUrl goes with request 1011; the
        // mobile and SMS code are also set on the request itself.
        AccountUserInfo user = new AccountUserInfo();
        user.avatarUrl = mobile;
        user.status = 1005;
        AccountManager manager = AccountManager.getInstance();
        AccountRequestHandler h = manager.requestHandler;
        AccountRequestHandler.AccountRequest request = h.new AccountRequest(1011, user);
        String requestUrl = AccountServerConfig.getServerUrl();
        if (StringUtils.isEmpty(requestUrl)) {
            h.notifyLoginWithSmsCodeFailed(100000001);
        } else {
            request.setRequestUrl(requestUrl);
            request.mobile = mobile;
            request.smsCode = smsCode;
            request.setEnabled(true);
            BusinessRequestHelper.addCommonParams(request, true);
            request.addHttpHeader("User-Agent", AccountRequestHandler.getUserAgent());
            h.businessHandler.send(request);
        }
    }

    public static void loginThirdParty(String accessToken, String openId, int status) {
        AccountUserInfo user = new AccountUserInfo();
        user.status = status;
        AccountManager manager = AccountManager.getInstance();

        // Maps the status to the thirdPartyName sent with the request; for example, 1003 gives
        // wechat. Any other status leaves an empty name, and the request is still sent.
        String platform = "";
        switch (status) {
            case 1001:
                platform = "qq";
                break;
            case 1002:
                platform = "weibo";
                break;
            case 1003:
                platform = "wechat";
                break;
            case 1006:
                platform = "taobao";
                break;
        }
        AccountRequestHandler h = manager.requestHandler;
        AccountRequestHandler.AccountRequest request = h.new AccountRequest(1012, user);
        String requestUrl = AccountServerConfig.getServerUrl();
        if (StringUtils.isEmpty(requestUrl)) {
            h.notifyThirdPartyLoginFailed(100000001);
        } else {
            request.setRequestUrl(requestUrl);
            // openId is sent twice, as extraData and as openId.
            request.extraData = openId;
            request.openId = openId;
            request.thirdPartyName = platform;
            request.thirdPartyToken = accessToken;
            request.setEnabled(true);
            BusinessRequestHelper.addCommonParams(request, true);
            request.addHttpHeader("User-Agent", AccountRequestHandler.getUserAgent());
            h.businessHandler.send(request);
        }
    }

    final void handleLoginError(int event, int error, boolean resetSession) {
        // codes 20000 and 20003 are reported as state 101, any other code as state 102
        if (error == 20000 || error == 20003) {
            // 20003 always yields msg 61, whatever resetSession is.
            if (error == 20003) {
                notifyAccountState(101, event, 61);
                return;
            }
            // For 20000 the msg depends on resetSession: event 5 with false notifies (101, 5, -1),
            // and with true it notifies (101, 5, 60).
            int i;
            if (resetSession) {
                i = 60;
            } else {
                i = -1;
            }
            notifyAccountState(101, event, i);
            return;
        }
        // Any other code passes through as msg; for example, error 30001 gives (102, event,
        // 30001).
        notifyAccountState(102, event, error);
    }

    /**
     * State 107 is neither 101 nor 103, so the current user is left unchanged and no id is added.
     */
    final void notifyStateCleared() {
        notifyAccountState(107, -1, -1);
    }
}
