/*
 * Receives every result of AccountRequestHandler through the listener callbacks, updates stored
 * accounts through AccountCore and AvatarStateStore, and turns each outcome into a numbered state
 * passed to AccountController. A successful login saves the user, resets the retry counter and
 * chains a type-1009 profile request whose reply lands in onGetProfileSuccess, where avatar audit
 * state, nickname and mobile are reconciled. On 51001 or 53000 the same request is resent up to
 * three times. The cooperate-account list comes from onUsItemChange or from the stored file read
 * in getLoginPlatformList, and lastRequestType links a generic onRequestFailed back to the type it
 * reports.
 */
package com.uc.infoflow.business.account.model;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.uc.base.secure.EncryptHelper;
import com.uc.base.system.SystemHelper;
import com.uc.base.util.temp.ImageUtil;
import com.uc.business.ParamUtil;
import com.uc.business.BusinessRequestHelper;
import com.uc.business.account.AccountEntry;
import com.uc.business.proto.CooperateAccountList;
import com.uc.business.model.UsItem;
import com.uc.business.us.IUsItemChangeListener;
import com.uc.business.us.UsFileStore;
import com.uc.business.us.UsDataHelper;
import com.uc.infoflow.business.account.AccountServerConfig;
import com.uc.infoflow.business.account.IAccountStateListener;
import com.uc.infoflow.business.account.data.AccountData;
import com.uc.infoflow.business.account.data.AccountRecord;
import com.uc.infoflow.business.account.service.TaoBaoPlugService;
import com.uc.infoflow.business.account.service.WeiboPlugService;
import com.uc.storage.PathManager;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.endecode.EndecodeUtil;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Singleton that turns account request callbacks into AccountController notifications and keeps
 * the in-memory current user. Its state is not guarded by locks, so callers must keep its methods
 * on a thread where that is acceptable.
 */
public final class AccountManager implements IUsItemChangeListener, AccountRequestHandler.IAccountRequestListener {
    /**
     * Filled from parsed cooperate-account entries, but getLoginPlatformList replaces it with its
     * three fixed platform entries, so parsed items last only until that call.
     */
    private ArrayList accountItems = new ArrayList();
    private boolean accountItemsLoaded = false;
    public boolean avatarUploadPending = false;
    /**
     * Meaningful only while hasCurrentUser is true; a null value with the flag set is a cached "no
     * user".
     */
    private AccountUserInfo currentUser;
    public AccountCore accountStorage;
    private boolean hasCurrentUser;
    /**
     * Created lazily by getInstance, which is synchronized, so only one instance ever exists.
     */
    private static AccountManager sInstance = null;
    /**
     * Written by the retry path and by requestThirdPartyLogin; onRequestFailed reads it to choose
     * between a login and a logout failure report. While it is still 0, a failure is reported as a
     * login failure of type 0.
     */
    public int lastRequestType = 0;
    public AccountRequestHandler requestHandler = new AccountRequestHandler();
    /**
     * Counts consecutive 51001/53000 replies. It is reset to 0 on 20000, on 20003, or once it has
     * reached 3.
     */
    private int retryCount = 0;
    /**
     * A successful login resets this to nicknameState -1 with an empty pending name, and
     * onUpdateProfileNicknameSuccess fills it.
     */
    public AccountManager.PendingState pendingState;

    /**
     * The handler's listener is set to this instance before anything else, so callbacks reach this
     * manager.
     */
    private AccountManager() {
        this.requestHandler.listener = this;
        this.accountStorage = new AccountCore();
        this.pendingState = new AccountManager.PendingState();
    }

    /**
     * Marks the cache as filled even when the user is null, so a later getUser(true) returns null
     * without reloading.
     */
    public final void setCurrentUser(AccountUserInfo accountUserInfo) {
        this.currentUser = accountUserInfo;
        this.hasCurrentUser = true;
    }

    public static synchronized AccountManager getInstance() {
        if (sInstance == null) {
            sInstance = new AccountManager();
        }

        return sInstance;
    }

    @Override
    public final void onUsItemChange(UsItem item) {
        if (item != null) {
            String itemName = item.getName();
            // Only the cooperate-account item is handled. Every other item name is ignored.
            if ("op_cooperate_acnt_gw".equals(itemName)) {
                // Null data skips both the background post and the list refresh, so the in-memory
                // list keeps its previous entries.
                byte[] data = UsDataHelper.getData(item);
                if (data != null) {
                    // When the change flag is 1, a copy of the data is posted to the background thread and the
                    // flag is cleared, so the same change is not posted twice. The in-memory list
                    // is refreshed either way.
                    if (item.changeFlag == 1) {
                        ThreadManager.post(ThreadManager.THREAD_BACKGROUND, new DataPostTask(this, itemName, data));
                        item.changeFlag = 0;
                    }

                    this.updateAccountItems(data);
                }
            }
        }
    }

    /**
     * Replaces accountItems only when parsing succeeds. Null data or a failed parse leaves the
     * previous list untouched.
     */
    private void updateAccountItems(byte[] data) {
        if (data != null) {
            CooperateAccountList accountList = new CooperateAccountList();
            if (accountList.parseFrom(data)) {
                this.accountItems.clear();
                // Each AccountEntry is wrapped in an AccountItem, keeping the parsed order.
                for (AccountEntry account : (ArrayList<AccountEntry>) accountList.items) {
                    AccountItem accountItem = new AccountItem(account);
                    this.accountItems.add(accountItem);
                }
            }
        }
    }

    /**
     * Posts a fetch task only when both signature and mUid are non-empty. In every other case it
     * does nothing.
     */
    private void submitProfile(AccountUserInfo user) {
        if (user != null) {
            if (user != null && !StringUtils.isEmpty(user.signature) && !StringUtils.isEmpty(user.mUid)) {
                ThreadManager.post(ThreadManager.THREAD_WORK, new UrlFetchTask(this.requestHandler, user));
            }
        }
    }

    /**
     * Reports 100000001 for a null URL or a failed base64 decode. It reports 100000002 when the
     * native decode or the UopResponse parse fails.
     */
    public final void handleLoginUrl(String url, String extra, int platformId) {
        if (url == null) {
            notifyLoginStatus(100000001);
        } else {
            // The prefix is matched in its lowercase form first, then in its original mixed case.
            // Everything after the prefix is kept, and a URL without the prefix is decoded whole.
            String prefix = "UCCloud://ext:cs:userlogin:".toLowerCase();
            int index = url.indexOf(prefix);
            if (index >= 0) {
                url = url.substring(prefix.length() + index);
            } else {
                int retryIndex = url.indexOf("UCCloud://ext:cs:userlogin:");
                if (retryIndex >= 0) {
                    // Lowercasing these ASCII characters keeps the length, so cutting by the
                    // lowercase prefix's length also lands right after the mixed-case match.
                    url = url.substring(prefix.length() + retryIndex);
                }
            }

            byte[] encoded = EndecodeUtil.base64Decode(url, 2);
            if (encoded == null) {
                notifyLoginStatus(100000001);
            } else {
                byte[] decoded = SystemHelper.getInstance().nativeM9Decode(encoded);
                if (decoded == null) {
                    notifyLoginStatus(100000002);
                } else {
                    UopResponse response = new UopResponse();
                    if (!response.parseFrom(decoded)) {
                        notifyLoginStatus(100000002);
                    } else {
                        AccountUserInfo user = new AccountUserInfo(response);
                        // The login platform is kept as the user's status, as other login paths do.
                        user.status = platformId;
                        // The login is saved before listeners are notified, so a listener that
                        // reads storage already sees the new user; the profile fetch is submitted
                        // afterwards.
                        AccountCore.saveLoginInfo(user);
                        // The status notified is the parsed accountType. Only 20000 maps to state
                        // 105, and any other value maps to 106.
                        notifyLoginStatus(user.accountType);
                        this.submitProfile(user);
                    }
                }
            }
        }
    }

    /**
     * The path is built from the uid with no validation. For uid "42" the result is the data
     * directory followed by "account/42".
     */
    private static String getAccountFilePath(String uid) {
        return PathManager.getDataDirectory() + "account/" + uid;
    }

    /**
     * Returns null when the file is absent or thumbnail creation throws. The exception is
     * swallowed.
     */
    public static Bitmap loadAvatarThumbnail(String uid) {
        Bitmap bitmap = null;
        String path = getAccountFilePath(uid);
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            try {
                bitmap = ImageUtil.createImageThumbnail(path);
            } catch (Exception e) {
                ExceptionHandler.processSilentException(e);
            }
        }

        return bitmap;
    }

    /**
     * With useCached false, the user is always reloaded from storage and the cache is overwritten.
     */
    public final AccountUserInfo getUser(boolean useCached) {
        AccountUserInfo user;
        if (this.hasCurrentUser && useCached) {
            user = this.currentUser;
        } else {
            // getLatestAccountSync reads storage on the calling thread; a null result is cached
            // too, so the next cached call returns null without reading again.
            user = this.accountStorage.getLatestAccountSync();
            this.setCurrentUser(user);
        }

        return user;
    }

    /**
     * Always reads from storage, so the in-memory cached user is refreshed as a side effect.
     */
    public final boolean hasLogin() {
        return this.getUser(false) != null;
    }

    /**
     * Reads the stored item once. The loaded flag is set only when data exists, so a missing file
     * causes another read on each call.
     */
    public final ArrayList getLoginPlatformList() {
        if (!this.accountItemsLoaded) {
            byte[] data = UsFileStore.readData("op_cooperate_acnt_gw");
            if (data != null) {
                this.updateAccountItems(data);
                this.accountItemsLoaded = true;
            }
        }

        ArrayList platforms = new ArrayList();
        // Each entry pairs a display label with an authorization URL; QQ's URL is inline, while
        // Weibo's and Taobao's come from the static getAuthUrl of their plug services.
        platforms.add(RequestBuilder.buildRequest("QQ帐号登录", "https://graph.qq.com/oauth2.0/authorize?response_type=code&client_id=YOUR_QQ_APP_ID&redirect_uri=http%3A%2F%2Flogin.example%2Fcas%2Fthirdparty%2Fauthorize&display=mobile&state=client_id%3DYOUR_CLIENT_ID%26third_party_name%3Dqq%26isbrowser%3D1"));
        // The getInstance result is discarded; only getAuthUrl's return value is used.
        WeiboPlugService.getInstance();
        platforms.add(RequestBuilder.buildRequest("新浪微博登录", WeiboPlugService.getAuthUrl()));
        TaoBaoPlugService.getInstance();
        platforms.add(RequestBuilder.buildRequest("淘宝账号登录", TaoBaoPlugService.getAuthUrl()));
        // The parsed items are replaced by the three fixed platforms, so the returned list always
        // holds exactly QQ, Weibo and Taobao in that order. The caller gets a shallow clone.
        this.accountItems = platforms;
        return (ArrayList) this.accountItems.clone();
    }

    public static String getForgetPasswordUrl() {
        return ParamUtil.getParam("op_forget_psw_url");
    }

    @Override
    public final void onLoginRequestSuccess(int requestType, AccountUserInfo user) {
        // The response status travels in accountType. The user is dereferenced here, so the later
        // null check on user is never reached with null.
        int resultCode = user.accountType;
        // The user is saved whatever the result code, including the retry and failure codes
        // handled below.
        AccountCore.saveLoginInfo(user);
        // For request type 2, any result other than 20000 clears the saved login after the user
        // has been saved.
        if (requestType == 2 && resultCode != 20000) {
            AccountCore.clearAccountState();
        }

        // Retries the same request at most 3 times on 51001/53000 (except type 1011), and only
        // when avatarUrl and location are both set. Otherwise it reports 100000001 without
        // retrying.
        if (requestType != 1011 && (resultCode == 51001 || resultCode == 53000)) {
            // Three 51001 replies in a row raise retryCount to 1, 2 and 3 and resend each time; a
            // fourth finds it at 3, resets it to 0 and notifies 51001.
            if (this.retryCount < 3) {
                if (user == null) {
                    notifyRequestResult(requestType, 100000001);
                    return;
                }

                // Recorded so that if the resent request fails outright, onRequestFailed reports
                // it under this type.
                this.lastRequestType = requestType;
                ++this.retryCount;
                if (user.avatarUrl != null && user.location != null) {
                    this.requestHandler.sendRequest(requestType, user);
                    return;
                }

                notifyRequestResult(requestType, 100000001);
                return;
            }

            // After the third retry the counter resets and the failure code falls through to
            // notification.
            this.retryCount = 0;
        }

        if (resultCode == 20000) {
            this.retryCount = 0;
            // For type 1011 the avatarUrl field carries the login mobile, which is stored
            // encrypted. Other request types submit the profile instead.
            if (requestType == 1011) {
                String loginMobile = user.avatarUrl;
                AvatarStateStore.getInstance();
                AvatarStateStore.setValue("account_last_login_mobile", EncryptHelper.encrypt(loginMobile));
            } else {
                this.submitProfile(user);
            }

            // The profile request sent here uses callerId 1, and its reply arrives in
            // onGetProfileSuccess.
            this.requestProfileUpdate(user, 1);
            AccountManager.PendingState state = this.pendingState;
            state.nicknameState = -1;
            state.pendingNickname = "";
            // The pending-avatar flag is cleared only once the error tip has been shown.
            if (this.avatarUploadPending) {
                AvatarStateStore.getInstance();
                if (AvatarStateStore.isErrorTipsShown()) {
                    this.avatarUploadPending = false;
                }
            }
        } else if (resultCode == 20003) {
            this.retryCount = 0;
        }

        // Every result code that did not return early is reported, success included.
        notifyRequestResult(requestType, resultCode);
    }

    @Override
    public final void onLoginRequestFailed(int requestType, int errorCode) {
        notifyRequestResult(requestType, errorCode);
    }

    @Override
    public final void onLogoutRequestSuccess(int requestType, AccountUserInfo user) {
        // user must be non-null; its accountType carries the server result.
        int resultCode = user.accountType;
        // 50051 is treated as success and rewritten to 20000 on the user too, so listeners see
        // success.
        if (resultCode == 50051) {
            user.accountType = 20000;
            resultCode = 20000;
        }

        // Types 50 and 52 remove only this user. Type 51 empties the stored account list and
        // deletes the account directory. File.delete does nothing on a non-empty directory.
        if (requestType != 50 && requestType != 52) {
            if (requestType == 51) {
                AccountData accountList = AccountCore.loadAccountData();
                if (accountList != null && accountList.accounts != null && accountList.accounts.size() != 0) {
                    // A clone is iterated so that removing from the live list does not disturb the
                    // loop; null records stay in the list.
                    for (AccountRecord record : (ArrayList<AccountRecord>) accountList.accounts.clone()) {
                        if (record != null) {
                            accountList.accounts.remove(record);
                        }
                    }

                    // Saving and the directory removal happen only when the stored list had at
                    // least one record; a missing or empty list skips both.
                    AccountCore.saveAccountData(accountList);
                    File accountDir = new File(PathManager.getDataDirectory() + "account");
                    if (accountDir.exists()) {
                        accountDir.delete();
                    }
                }
            }
        } else {
            AccountCore.onLogout(user);
        }

        // The logged-in platform name is cleared for every logout success, whatever the request
        // type.
        setLoginedPlatformName("");
        // On success the user goes out with state 103; on failure only the type and code reach the
        // listeners.
        notifyLogoutResult(requestType, resultCode, user);
    }

    @Override
    public final void onLogoutRequestFailed(int requestType, int errorCode) {
        // On a failed type-50 logout the local user is still removed.
        if (requestType == 50) {
            // getUser(false) rereads storage and refreshes the cache before the local logout.
            AccountUserInfo user = this.getUser(false);
            if (user != null) {
                AccountCore.onLogout(user);
            }
        }

        notifyLogoutResult(requestType, errorCode, null);
    }

    @Override
    public final void onLoginRequestFailedWithCaptchaNeed(int requestType, int errorCode, String captchaId, String captchaCode) {
        AccountController controller = AccountController.getInstance();
        Bundle bundle = new Bundle();
        bundle.putString("captcha_id", captchaId);
        bundle.putString("captcha_code", captchaCode);
        // State 102 carries the request type, the error code and a bundle with the captcha id and
        // code; the user argument is null.
        controller.dispatchStateWithBundle(102, requestType, errorCode, null, bundle);
    }

    @Override
    public final void onRequestFailed() {
        // Type 0 or 2 reports a login failure. Types 50, 51 and 52 report a logout failure. Every
        // other type is dropped silently.
        if (this.lastRequestType != 0 && this.lastRequestType != 2) {
            if (this.lastRequestType == 50 || this.lastRequestType == 52 || this.lastRequestType == 51) {
                notifyLogoutResult(this.lastRequestType, 100000001, null);
            }
        } else {
            notifyRequestResult(this.lastRequestType, 100000001);
        }
    }

    @Override
    public final void onBindRequestSuccess(AccountUserInfo user, boolean isBound) {
        int resultCode = user.accountType;
        if (resultCode == 20000) {
            this.submitProfile(user);
            // Saves the bound user only when no user is logged in, so an existing login is not
            // overwritten.
            if (!this.hasLogin()) {
                AccountCore.saveLoginInfo(user);
            }
        }

        // Bind results go through handleLoginError with request type 0 and the isBound flag,
        // whether or not the bind succeeded.
        AccountController.getInstance().handleLoginError(0, resultCode, isBound);
    }

    @Override
    public final void onBindRequestFailed(int errorCode) {
        notifyRequestResult(0, errorCode);
    }

    /**
     * 20000 notifies state 105 with 20000 as its first argument, and 100000001 notifies 106 with
     * 100000001. The third argument is always -1.
     */
    private static void notifyLoginStatus(int resultCode) {
        AccountController controller = AccountController.getInstance();
        if (resultCode == 20000) {
            controller.notifyAccountState(105, resultCode, -1);
        } else {
            controller.notifyAccountState(106, resultCode, -1);
        }
    }

    private static void notifyRequestResult(int requestType, int resultCode) {
        AccountController.getInstance().handleLoginError(requestType, resultCode, false);
    }

    /**
     * Unlike the login path, a failure passes the request type first and the result code second: a
     * type-51 logout failing with 100000001 notifies 104, 51, 100000001.
     */
    private static void notifyLogoutResult(int requestType, int resultCode, AccountUserInfo user) {
        AccountController controller = AccountController.getInstance();
        if (resultCode == 20000) {
            controller.dispatchState(103, requestType, -1, user);
        } else {
            controller.notifyAccountState(104, requestType, resultCode);
        }
    }

    @Override
    public final void onLoadAvatarFailed() {
        AccountController.getInstance().notifyAccountState(108, -1, -1);
    }

    @Override
    public final void onLoadAvatarSuccess(InputStream stream, AccountUserInfo user) {
        if (stream != null && user != null) {
            // The stream is written to the same account/<uid> path that loadAvatarThumbnail reads.
            String path = getAccountFilePath(user.mUid);
            this.accountStorage.saveStream(path, stream);
        }
    }

    @Override
    public final void onRefreshServerTicketSuccess(AccountUserInfo user, boolean isRefreshed) {
        if (isRefreshed && user != null) {
            AccountData accountList = AccountCore.loadAccountData();
            if (accountList != null) {
                // Only the icon field is updated, from the refreshed user's icon; the data is
                // saved again even when that icon is null and nothing changed.
                AccountRecord record = AccountCore.findAccountByUid(user.mUid, accountList);
                if (record != null) {
                    String serviceTicket = user.icon;
                    if (serviceTicket != null) {
                        record.icon = serviceTicket;
                    }

                    AccountCore.saveAccountData(accountList);
                }
            }
        }

        // State 122 is notified in every case, including when nothing was refreshed or no stored
        // record matched.
        AccountController.getInstance().notifyAccountState(122, -1, -1);
    }

    @Override
    public final void onRefreshServerTicketFailed(int errorCode) {
        AccountController.getInstance().notifyAccountState(123, errorCode, -1);
    }

    @Override
    public final void onGetThirdPartyIdSuccess(AccountUserInfo user, String thirdPartyId) {
    }

    @Override
    public final void onGetThirdPartyIdFailed(int errorCode) {
        AccountController.getInstance().notifyAccountState(110, errorCode, -1);
    }

    @Override
    public final void onGetThirdPartyBindStateSuccess(int bindState, String openId, String thirdPartyName) {
        AccountController.getInstance().notifyAccountState(111, -1, bindState);
    }

    @Override
    public final void onGetThirdPartyBindStateFailed(int bindState, int errorCode) {
        AccountController.getInstance().notifyAccountState(112, errorCode, bindState);
    }

    public final void requestThirdPartyLogin(AccountUserInfo user, String openId, String thirdPartyToken, String thirdPartyName) {
        // The request type is recorded as 1005 even when no server URL is configured and the
        // request is never sent.
        AccountRequestHandler.AccountRequest request = this.requestHandler.new AccountRequest(1005, user);
        String serverUrl = AccountServerConfig.getServerUrl();
        if (StringUtils.isEmpty(serverUrl)) {
            this.requestHandler.notifyBindThirdPartyFailed(100000001);
        } else {
            request.setRequestUrl(serverUrl);
            request.openId = openId;
            request.thirdPartyToken = thirdPartyToken;
            request.thirdPartyName = thirdPartyName;
            request.setSecure(true);
            BusinessRequestHelper.addCommonParams(request, true);
            request.addHttpHeader("User-Agent", AccountRequestHandler.getUserAgent());
            this.requestHandler.businessHandler.execute(request);
        }

        this.lastRequestType = 1005;
    }

    @Override
    public final void onBindThirdPartyAccountSuccess(AccountUserInfo user, String openId, String thirdPartyName) {
        AccountController.getInstance().notifyAccountState(113, -1, -1);
    }

    @Override
    public final void onBindThirdPartyAccountFailed(int errorCode) {
        AccountController.getInstance().notifyAccountState(114, errorCode, -1);
    }

    @Override
    public final void onGetThirdPartyAccountInfoSuccess(String openId, String nickName, String avatarUrl, String thirdPartyName) {
        AccountController.getInstance().notifyAccountState(115, -1, -1);
    }

    @Override
    public final void onGetThirdPartyAccountInfoFailed(int errorCode) {
        AccountController.getInstance().notifyAccountState(116, errorCode, -1);
    }

    @Override
    public final void onUpdateProfileAvatarSuccess(AccountUserInfo user, String filePath, String extra, String signature, int auditState) {
        if (user != null) {
            String path = getAccountFilePath(user.mUid);

            try {
                // If the uploaded file is missing, the exception skips the local copy, the
                // signature and the icon update, but the audit state and state 117 still follow.
                FileInputStream stream = new FileInputStream(filePath);
                this.accountStorage.saveStream(path, stream);
                user.signature = signature;
                AccountCore.updateUserIcon(user);
            } catch (FileNotFoundException e) {
                ExceptionHandler.processFatalException(e);
            }

            // An audit state of 2 marks the avatar upload as pending. Every other value clears the
            // pending flag.
            this.avatarUploadPending = 2 == auditState;
            // The raw auditState is stored here, whereas onGetProfileSuccess stores an audit state
            // of 1 as -1.
            saveAvatarAuditState(auditState);
            AccountController.getInstance().notifyAccountState(117, -1, -1);
        }
    }

    @Override
    public final void onUpdateProfileAvatarFailed(int errorCode) {
        AccountController.getInstance().notifyAccountState(118, errorCode, -1);
    }

    @Override
    public final void onUpdateProfileNicknameSuccess(AccountUserInfo user, String nickName, int nicknameState) {
        if (user != null) {
            // Nickname state 2 keeps the new name pending and does not save it. Any other state
            // applies and saves it and clears the pending name.
            if (2 != nicknameState) {
                user.nickName = nickName;
                AccountCore.updateUserName(user);
                setPendingNickname("");
            } else {
                setPendingNickname(nickName);
            }

            // The state is stored for any value, so listeners of 119 can tell from pendingState
            // whether the name was held back.
            this.pendingState.nicknameState = nicknameState;
            AccountController.getInstance().notifyAccountState(119, -1, -1);
        }
    }

    @Override
    public final void onUpdateProfileNicknameFailed(int errorCode) {
        AccountController.getInstance().notifyAccountState(120, errorCode, -1);
    }

    /**
     * Sends a type-1009 profile request tagged with callerId; with no server URL configured it
     * reports 100000001 through notifyGetProfileFailed instead. Unlike requestThirdPartyLogin it
     * leaves lastRequestType unchanged.
     */
    final void requestProfileUpdate(AccountUserInfo user, int callerId) {
        AccountRequestHandler.AccountRequest request = this.requestHandler.new AccountRequest(1009, user);
        String serverUrl = AccountServerConfig.getServerUrl();
        if (StringUtils.isEmpty(serverUrl)) {
            this.requestHandler.notifyGetProfileFailed(100000001);
        } else {
            request.setRequestUrl(serverUrl);
            request.callerId = callerId;
            request.setSecure(true);
            BusinessRequestHelper.addCommonParams(request, true);
            request.addHttpHeader("User-Agent", AccountRequestHandler.getUserAgent());
            this.requestHandler.businessHandler.execute(request);
        }
    }

    @Override
    public final void onGetProfileSuccess(AccountUserInfo user, String uid, String signature, int auditState, String auditSignature, String nickName, String mobile, int mobileFlag) {
        if (user != null) {
            // An audit state of -1 skips all avatar handling. The nickname and mobile updates
            // below still run.
            if (auditState != -1) {
                if (2 != auditState) {
                    // The local signature is replaced only when the server sends a non-empty one
                    // that differs: local "a" and server "b" resubmits the profile and updates the
                    // icon, while an empty server signature changes nothing.
                    if (StringUtils.isNotEmpty(signature) && (StringUtils.isEmpty(user.signature) || !user.signature.equals(signature))) {
                        user.signature = signature;
                        this.submitProfile(user);
                        AccountCore.updateUserIcon(user);
                    }

                    // An audit state of 1 is stored as -1. Other non-2 values are stored as they
                    // are.
                    if (1 != auditState) {
                        saveAvatarAuditState(auditState);
                    } else {
                        saveAvatarAuditState(-1);
                    }
                } else {
                    AvatarStateStore.getInstance();
                    // A server audit of 2 while the stored state is 0 marks the upload pending and
                    // stores 2.
                    if (AvatarStateStore.getAvatarAuditState() == 0) {
                        this.avatarUploadPending = true;
                        AccountController.getInstance().notifyAccountState(121, -1, -1);
                        saveAvatarAuditState(auditState);
                    } else {
                        AvatarStateStore.getInstance();
                        // A stored state of 2 with nothing pending ends the audit. An empty audit
                        // signature deletes the local avatar and clears the signature. A different
                        // signature replaces it. Either way the state resets to -1.
                        if (2 == AvatarStateStore.getAvatarAuditState() && !this.avatarUploadPending) {
                            if (StringUtils.isEmpty(auditSignature)) {
                                String userId = user.mUid;
                                if (!StringUtils.isEmpty(userId)) {
                                    String path = getAccountFilePath(userId);
                                    File avatarFile = new File(path);
                                    if (avatarFile.exists()) {
                                        // Once the file is gone, loadAvatarThumbnail returns null
                                        // for this uid.
                                        avatarFile.delete();
                                    }
                                }

                                user.signature = "";
                                AccountCore.updateUserIcon(user);
                                AccountController.getInstance().notifyStateCleared();
                            } else if (!auditSignature.equals(user.signature)) {
                                user.signature = auditSignature;
                                this.submitProfile(user);
                                AccountCore.updateUserIcon(user);
                            }

                            // After this reset a later audit-2 reply finds -1, which matches
                            // neither branch, so that reply changes nothing.
                            saveAvatarAuditState(-1);
                        }
                    }
                }
            }

            // Same rule as the signature: only a non-empty nickname that differs from the local
            // one is saved.
            if (StringUtils.isNotEmpty(nickName) && (StringUtils.isEmpty(user.nickName) || !user.nickName.equals(nickName))) {
                user.nickName = nickName;
                AccountCore.updateUserName(user);
            }

            AvatarStateStore.getInstance();
            // The mobile is stored on every profile reply, even an empty one. Mobile flag 1 with
            // no mobile raises state 127.
            AvatarStateStore.setValue("account_mobile", EncryptHelper.encrypt(mobile));
            if (StringUtils.isEmpty(mobile) && 1 == mobileFlag) {
                AccountController.getInstance().notifyAccountState(127, -1, -1);
            }
        }
    }

    @Override
    public final void onGetProfileFailed(int errorCode) {
    }

    /**
     * This and the AvatarStateStore helpers below call getInstance first, ignore its result, and
     * then use the static accessor.
     */
    private static void saveAvatarAuditState(int auditState) {
        AvatarStateStore.getInstance();
        AvatarStateStore.putInt("avatar_audit_state", auditState);
    }

    public static int getAvatarAuditState() {
        AvatarStateStore.getInstance();
        return AvatarStateStore.getAvatarAuditState();
    }

    private void setPendingNickname(String nickName) {
        this.pendingState.pendingNickname = nickName;
    }

    public static void setErrorTipsShown(boolean shown) {
        AvatarStateStore.getInstance();
        AvatarStateStore.putBoolean("have_shown_error_tips", shown);
    }

    public static String getLastLoginMobile() {
        AvatarStateStore.getInstance();
        return AvatarStateStore.getLastLoginMobile();
    }

    public static String getLoginedPlatformName() {
        AvatarStateStore.getInstance();
        return AvatarStateStore.getLoggedInPlatformName();
    }

    public static void setLoginedPlatformName(String platformName) {
        AvatarStateStore.getInstance();
        AvatarStateStore.setValue("account_logined_platform_name", platformName);
    }

    public static String getMobile() {
        AvatarStateStore.getInstance();
        return AvatarStateStore.getMobile();
    }

    @Override
    public final void onSendLoginSmsCodeFailed(int errorCode) {
        AccountController.getInstance().notifyAccountState(125, errorCode, -1);
    }

    @Override
    public final void onSendLoginSmsCodeSuccess() {
        AccountController.getInstance().notifyAccountState(124, -1, -1);
    }

    @Override
    public final void onLoginWithSmsCodeFailed(int errorCode) {
        AccountController.getInstance().notifyAccountState(126, errorCode, -1);
    }

    @Override
    public final void onGetCaptchaFailed(int requestType, int errorCode) {
        AccountController controller = AccountController.getInstance();
        // Listeners are read under their own lock, so they are not changed while being notified.
        synchronized (controller.listeners) {
            // The size is read once inside the lock, and listeners are taken by position with
            // valueAt.
            int size = controller.listeners.size();
            for (int index = 0; index < size; index++) {
                ((IAccountStateListener) controller.listeners.valueAt(index)).onAccountGetCaptchaResult(requestType, false, errorCode, null, null);
            }
        }
    }

    @Override
    public final void onGetCaptchaSuccess(int requestType, int resultCode, String captchaId, String captchaData) {
        AccountController controller = AccountController.getInstance();
        synchronized (controller.listeners) {
            int size = controller.listeners.size();
            for (int index = 0; index < size; index++) {
                ((IAccountStateListener) controller.listeners.valueAt(index)).onAccountGetCaptchaResult(requestType, true, resultCode, captchaId, captchaData);
            }
        }
    }

    // Picks the stored account with the highest login index, or the last stored one if none qualifies.
    public final AccountUserInfo getLatestUser() {
        AccountUserInfo latestUser = null;
        AccountData accountList = AccountCore.loadAccountData();
        if (accountList != null && accountList.accounts != null && accountList.accounts.size() != 0) {
            // With loginTime values 3, 7 and 5 the record with 7 wins; if every value is below 0,
            // none qualifies and the last element is used.
            int maxIndex = -1;
            AccountRecord latest = null;
            for (AccountRecord record : (ArrayList<AccountRecord>) accountList.accounts) {
                if (record != null) {
                    int loginIndex = record.loginTime;
                    // Only records with a login index of 0 or more can win, because maxIndex
                    // starts at -1. The fallback below covers lists where none qualifies.
                    if (loginIndex > maxIndex) {
                        maxIndex = loginIndex;
                        latest = record;
                    }
                }
            }

            if (latest == null) {
                // The last element may itself be null, and in that case null is handed to
                // toUserInfo.
                latest = (AccountRecord) accountList.accounts.get(accountList.accounts.size() - 1);
            }

            // AccountCore.toAccountInfo turns the chosen record into the returned user; with no
            // stored accounts the method returns null.
            latestUser = AccountCore.toAccountInfo(latest);
        }

        return latestUser;
    }

    /**
     * Its private constructor leaves creation to AccountManager. nicknameState mirrors the last
     * nickname reply, and pendingNickname holds the name held back while that state is 2.
     */
    public final class PendingState {
        public int nicknameState;
        public String pendingNickname;

        private PendingState() {
        }
    }
}
