/*
 * Builds, sends and parses requests to the account server: password and SMS login, logout,
 * captcha, third-party login and binding, ticket refresh, and profile read and update. sendRequest
 * checks the caller's AccountUserInfo, wraps it in an AccountRequest sent as a POST, and
 * AccountRequest.serialize turns the request type into a signed parameter body. The handler
 * registers itself as the SimpleBusinessHandler's listener, so replies come back through
 * onBusinessRequestFinished or onBusinessRequestFailed. Both branch on the same request type
 * numbers and end in a matching IAccountRequestListener callback. The single listener field is the
 * shared state behind every outcome.
 */
package com.uc.infoflow.business.account.model;

import com.uc.business.BaseBusinessRequest;
import com.uc.business.BusinessRequestHelper;
import com.uc.business.IBusinessHandlerListener;
import com.uc.business.IBusinessRequest;
import com.uc.business.SimpleBusinessHandler;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.business.account.AccountRequestUtils;
import com.uc.infoflow.business.account.AccountServerConfig;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.endecode.EndecodeUtil;
import com.uc.util.base.file.FileUtils;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class AccountRequestHandler implements IBusinessHandlerListener {
    /**
     * Receiver of every outcome; the notify helpers below drop the event while this is null, so it
     * must be set before responses arrive.
     */
    IAccountRequestListener listener;
    /**
     * Transport for all account requests; the constructor makes this handler its listener so
     * results route back here.
     */
    public SimpleBusinessHandler businessHandler = new SimpleBusinessHandler();
    /**
     * Only gates whether the serialize branches build their parameter strings; it changes nothing
     * that is sent.
     */
    private static boolean DEBUG = true;

    /**
     * Returns the same constant as getUserAgent.
     */
    static String getUserAgentInternal() {
        return "UCBrowser";
    }

    /**
     * Hands a loaded avatar stream to a background task, or reports failure when
     * there is no stream or no user to attach it to.
     */
    static void handleAvatarStream(AccountRequestHandler handler, AccountUserInfo userInfo, InputStream stream) {
        // All three checks must pass: a null stream, a null user or an empty uid each take the
        // failure path.
        if (stream != null && userInfo != null && !StringUtils.isEmpty(userInfo.mUid)) {
            // The stream goes to the posted task unclosed; this method does not close it on the
            // success path.
            ThreadManager.post(ThreadManager.THREAD_UI, new AvatarLoadTask(handler, stream, userInfo));
        } else {
            // Failure is also reported through a task on the UI thread, so both outcomes reach the
            // listener from the same thread queue.
            handler.postFailureTask();
        }
    }

    /**
     * Close that accepts null and swallows any exception from close().
     */
    static void closeStream(InputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Registering here means every request sent through businessHandler reports back to this
     * instance.
     */
    public AccountRequestHandler() {
        this.businessHandler.setListener(this);
    }

    /**
     * Every request type goes through the same check: avatarUrl and location must be non-null,
     * even for types whose bodies never read them. A failed check is reported as a login failure
     * with code 100000001, whatever the type.
     */
    public final void sendRequest(int requestType, AccountUserInfo userInfo) {
        if (userInfo == null || userInfo.avatarUrl == null || userInfo.location == null) {
            notifyLoginFailed(requestType, 100000001);
            return;
        }
        // Only requestType and userInfo are set here; per-request fields such as mobile, openId or
        // callerId keep their defaults.
        AccountRequest accountRequest = new AccountRequest(requestType, userInfo);
        // The server URL is read on every call; a null or empty value fails the request before
        // anything is sent.
        String requestUrl = AccountServerConfig.getServerUrl();
        if (StringUtils.isEmpty(requestUrl)) {
            notifyLoginFailed(requestType, 100000001);
            return;
        }
        accountRequest.setRequestUrl(requestUrl);
        accountRequest.setPostMethod(true);
        // Common parameters are added before the send; the body itself is produced later by
        // serialize().
        BusinessRequestHelper.addCommonParams(accountRequest, true);
        accountRequest.addHttpHeader("User-Agent", getUserAgent());
        this.businessHandler.send(accountRequest);
    }

    /**
     * Each notify helper below has this shape: forward to the listener only while one is set,
     * otherwise drop the event.
     */
    private void notifyLoginFailed(int requestType, int errorCode) {
        if (this.listener != null) {
            this.listener.onLoginRequestFailed(requestType, errorCode);
        }
    }

    final void notifyLogoutFailed(int requestType, int errorCode) {
        if (this.listener != null) {
            this.listener.onLogoutRequestFailed(requestType, errorCode);
        }
    }

    public final void notifyGetCaptchaFailed(int requestType, int errorCode) {
        if (this.listener != null) {
            this.listener.onGetCaptchaFailed(requestType, errorCode);
        }
    }

    /**
     * Avatar load failure is posted as a task on the UI thread instead of calling the listener
     * directly.
     */
    final void postFailureTask() {
        ThreadManager.post(ThreadManager.THREAD_UI, new LoadAvatarFailedTask(this));
    }

    private void notifyBindFailed(int errorCode) {
        if (this.listener != null) {
            this.listener.onBindRequestFailed(errorCode);
        }
    }

    private void notifyThirdPartyIdFailed(int errorCode) {
        if (this.listener != null) {
            this.listener.onGetThirdPartyIdFailed(errorCode);
        }
    }

    /**
     * callerId is the value stored on the request, echoed back so the failure can be matched to
     * whoever asked.
     */
    private void notifyThirdPartyBindStateFailed(int callerId, int errorCode) {
        if (this.listener != null) {
            this.listener.onGetThirdPartyBindStateFailed(callerId, errorCode);
        }
    }

    final void notifyBindThirdPartyFailed(int errorCode) {
        if (this.listener != null) {
            this.listener.onBindThirdPartyAccountFailed(errorCode);
        }
    }

    private void notifyThirdPartyInfoFailed(int errorCode) {
        if (this.listener != null) {
            this.listener.onGetThirdPartyAccountInfoFailed(errorCode);
        }
    }

    /**
     * requestType 1007 selects the avatar callbacks and anything
     * else the nickname callbacks. modifyResult is the avatar path for 1007 and the nickname for
     * 1008.
     */
    private void handleUpdateProfileResponse(int requestType, AccountUserInfo userInfo, String modifyResult, byte[] data) {
        if (data == null) {
            notifyUpdateProfileFailed(requestType, 100000001);
            return;
        }
        String strData = new String(data);
        try {
            JSONObject object = new JSONObject(strData);
            int status = object.getInt("status");
            // Only status 50407 is forwarded to the listener unchanged; any other status besides
            // 20000 collapses to 100000001.
            if (status == 50407) {
                notifyUpdateProfileFailed(requestType, status);
            } else if (status == 20000) {
                object = object.getJSONObject("data");
                // Type 1007 reads the nested avatar object; a missing avatar, avatar_id,
                // avatar_uri or avatar_state throws JSONException and ends as failure 100000001.
                if (requestType == 1007) {
                    String avatarId;
                    JSONObject avatarObject = object.getJSONObject("avatar");
                    avatarId = avatarObject.getString("avatar_id");
                    String avatarUrl = avatarObject.getString("avatar_uri");
                    int avatarState = avatarObject.getInt("avatar_state");
                    if (avatarUrl != null) {
                        // avatar_uri arrives URL-encoded, for example "a%2Fb" becomes "a/b", so it
                        // is decoded before being handed on.
                        avatarUrl = URLDecoder.decode(avatarUrl);
                    }
                    this.listener.onUpdateProfileAvatarSuccess(userInfo, modifyResult, avatarId, avatarUrl, avatarState);
                    // The edit is reported with 2 for an avatar change here and 1 for a nickname
                    // change below.
                    InfoFlowStatReporter.getInstance();
                    InfoFlowStatReporter.reportLoginEdit(2);
                    return;
                }
                // For any type other than 1007, nickname_state is read straight from the data
                // object; a missing key fails the parse.
                int nicknameState = object.getInt("nickname_state");
                this.listener.onUpdateProfileNicknameSuccess(userInfo, modifyResult, nicknameState);
                InfoFlowStatReporter.getInstance();
                InfoFlowStatReporter.reportLoginEdit(1);
            } else {
                notifyUpdateProfileFailed(requestType, 100000001);
            }
        } catch (JSONException e) {
            ExceptionHandler.processSilentException(e);
            notifyUpdateProfileFailed(requestType, 100000001);
        }
    }

    /**
     * requestType 1007 means avatar, and errCode is the value forwarded to the
     * listener.
     */
    final void notifyUpdateProfileFailed(int requestType, int errCode) {
        if (this.listener != null) {
            // Any type other than 1007, including 1008, is reported through the nickname callback.
            if (requestType == 1007) {
                this.listener.onUpdateProfileAvatarFailed(errCode);
            } else {
                this.listener.onUpdateProfileNicknameFailed(errCode);
            }
        }
    }

    final void notifyGetProfileFailed(int errCode) {
        if (this.listener != null) {
            this.listener.onGetProfileFailed(errCode);
        }
    }

    public final void notifyRefreshTicketFailed(int errCode) {
        if (this.listener != null) {
            this.listener.onRefreshServerTicketFailed(errCode);
        }
    }

    final void notifySendSmsCodeFailed(int errCode) {
        if (this.listener != null) {
            this.listener.onSendLoginSmsCodeFailed(errCode);
        }
    }

    /**
     * Third-party login failures use the login-failed callback with a fixed type 1012.
     */
    final void notifyThirdPartyLoginFailed(int errCode) {
        if (this.listener != null) {
            this.listener.onLoginRequestFailed(1012, errCode);
        }
    }

    final void notifyLoginWithSmsCodeFailed(int errCode) {
        if (this.listener != null) {
            this.listener.onLoginWithSmsCodeFailed(errCode);
        }
    }

    /**
     * Parses a finished request by its type: each branch reads the JSON "status", fills result
     * fields on success and otherwise forwards a failure code. A type that matches no branch gets
     * no callback at all.
     */
    @Override
    public final void onBusinessRequestFinished(IBusinessRequest request, byte[] data) {
        // A null body or a foreign request type is reported as a login failure with type -1 and
        // code 100000005, even when the request was not a login.
        if (data == null || !(request instanceof AccountRequest)) {
            notifyLoginFailed(-1, 100000005);
            return;
        }
        String strData;
        JSONObject object;
        int status;
        AccountRequest accountRequest = (AccountRequest) request;
        int requestType = accountRequest.getRequestType();
        AccountUserInfo userInfo = accountRequest.userInfo;
        // Types 0 and 2 are both password logins and share this parser.
        if (requestType == 0 || requestType == 2) {
            strData = new String(data);
            try {
                object = new JSONObject(strData);
                status = object.getInt("status");
                // The server asks for a captcha before it accepts the login
                if (status == 52000 || status == 50058) {
                    JSONObject captchaObject = object.getJSONObject("data");
                    String captchaId = captchaObject.getString("captcha_id");
                    String captchaImage = captchaObject.getString("captcha_image");
                    if (this.listener != null) {
                        this.listener.onLoginRequestFailedWithCaptchaNeed(requestType, status, captchaId, captchaImage);
                        return;
                    }
                    return;
                }
                // The raw status is stored on the caller's userInfo before success is decided, so
                // failures leave it there as well.
                userInfo.accountType = status;
                // 20000 and 20003 both count as success. The same userInfo object passed to
                // sendRequest is changed in place: icon takes service_ticket, mUid takes uid and
                // nickName takes nickname.
                if (status == 20000 || status == 20003) {
                    object = object.getJSONObject("data");
                    userInfo.icon = object.getString("service_ticket");
                    userInfo.mUid = object.getString("uid");
                    userInfo.nickName = object.getString("nickname");
                    if (this.listener != null) {
                        this.listener.onLoginRequestSuccess(requestType, userInfo);
                        return;
                    }
                    return;
                } else if (this.listener != null) {
                    this.listener.onLoginRequestFailed(requestType, status);
                    return;
                } else {
                    return;
                }
            } catch (JSONException e) {
                ExceptionHandler.processSilentException(e);
                // A malformed body or missing key becomes 100000002 for logins; most other types
                // use 100000001 for the same case.
                notifyLoginFailed(requestType, 100000002);
                return;
            }
        } else if (requestType == 50 || requestType == 52 || requestType == 51) {
            if (data == null) {
                notifyLogoutFailed(requestType, 100000001);
                return;
            }
            AccountUserInfo logoutInfo = new AccountUserInfo();
            strData = new String(data);
            if (DEBUG) {
            }
            try {
                status = new JSONObject(strData).getInt("status");
                logoutInfo.accountType = status;
                // Only 20000 is success; any other status is forwarded unchanged.
                if (status != 20000) {
                    notifyLogoutFailed(requestType, status);
                } else if (this.listener != null) {
                    this.listener.onLogoutRequestSuccess(requestType, logoutInfo);
                }
            } catch (JSONException e) {
                ExceptionHandler.processSilentException(e);
                // Parse errors for logout use 100000002, matching the login branch.
                notifyLogoutFailed(requestType, 100000002);
            }
        } else if (requestType == 1016) {
            if (data == null) {
                notifyGetCaptchaFailed(requestType, 100000001);
                return;
            }
            strData = new String(data);
            if (DEBUG) {
            }
            try {
                object = new JSONObject(strData);
                status = object.getInt("status");
                if (status == 20000) {
                    object = object.getJSONObject("data");
                    String captchaId = object.getString("captcha_id");
                    String captchaImage = object.getString("captcha_image");
                    if (this.listener != null) {
                        this.listener.onGetCaptchaSuccess(requestType, status, captchaId, captchaImage);
                        return;
                    }
                    return;
                }
                notifyGetCaptchaFailed(requestType, status);
                return;
            } catch (JSONException e) {
                ExceptionHandler.processSilentException(e);
                notifyGetCaptchaFailed(requestType, 100000001);
                return;
            }
        } else if (requestType == 1001) {
            if (data == null) {
                notifyBindFailed(100000001);
                return;
            }
            boolean isFirstBind;
            strData = new String(data);
            // The result is a new object that copies only avatarUrl, location and verified from
            // the request's user; the rest comes from the response.
            AccountUserInfo accountUserInfo = new AccountUserInfo();
            if (userInfo != null) {
                accountUserInfo.avatarUrl = userInfo.avatarUrl;
                accountUserInfo.location = userInfo.location;
                accountUserInfo.verified = userInfo.verified;
            }
            try {
                object = new JSONObject(strData);
                // The status is stored without being checked: any response whose data object has
                // uid and service_ticket counts as a successful bind.
                accountUserInfo.accountType = object.getInt("status");
                object = object.getJSONObject("data");
                try {
                    // nickname is optional and has its own catch, so a missing nickname leaves
                    // nickName unset without failing the bind.
                    accountUserInfo.nickName = URLDecoder.decode(object.getString("nickname"));
                } catch (JSONException e) {
                    ExceptionHandler.processSilentException(e);
                }
                // uid and service_ticket are required; a missing one jumps to the outer catch and
                // reports 100000001.
                accountUserInfo.mUid = object.getString("uid");
                accountUserInfo.icon = object.getString("service_ticket");
                try {
                    // avatar_uri is optional, and its decoded value is stored in the signature
                    // field.
                    String avatarUri = object.getString("avatar_uri");
                    if (avatarUri != null) {
                        accountUserInfo.signature = URLDecoder.decode(avatarUri);
                    }
                } catch (JSONException e) {
                    ExceptionHandler.processSilentException(e);
                }
                try {
                    // Only first_bind == 1 gives true. A value of 0, a missing key or a
                    // non-integer value all give false; for example first_bind 2 is false.
                    int firstBindFlag = object.getInt("first_bind");
                    isFirstBind = firstBindFlag == 1;
                } catch (Exception e) {
                    isFirstBind = false;
                    ExceptionHandler.processSilentException(e);
                }
                if (this.listener != null) {
                    this.listener.onBindRequestSuccess(accountUserInfo, isFirstBind);
                }
            } catch (JSONException e) {
                ExceptionHandler.processSilentException(e);
                notifyBindFailed(100000001);
            }
        } else if (requestType == 1002) {
            if (data == null) {
                notifyRefreshTicketFailed(100000001);
                return;
            }
            strData = new String(data);
            try {
                AccountUserInfo ticketInfo = new AccountUserInfo();
                object = new JSONObject(strData);
                status = object.getInt("status");
                // 20000 succeeds with an empty info and refreshed=false. 20002 parses new data and
                // reports refreshed=true. Any other status is forwarded unchanged.
                if (status == 20000) {
                    if (this.listener != null) {
                        this.listener.onRefreshServerTicketSuccess(ticketInfo, false);
                    }
                } else if (status != 20002) {
                    notifyRefreshTicketFailed(status);
                } else {
                    // With status 20002, uid "7" and service_ticket "t" give a ticketInfo with
                    // mUid "7" and icon "t"; nickname is optional and decoded.
                    JSONObject dataObject = object.getJSONObject("data");
                    try {
                        ticketInfo.nickName = URLDecoder.decode(dataObject.getString("nickname"));
                    } catch (JSONException e) {
                        ExceptionHandler.processSilentException(e);
                    }
                    ticketInfo.mUid = dataObject.getString("uid");
                    ticketInfo.icon = dataObject.getString("service_ticket");
                    if (this.listener != null) {
                        this.listener.onRefreshServerTicketSuccess(ticketInfo, true);
                    }
                }
            } catch (JSONException e) {
                ExceptionHandler.processSilentException(e);
                notifyRefreshTicketFailed(100000001);
            }
        } else if (requestType == 1003) {
            if (data == null) {
                notifyThirdPartyIdFailed(100000001);
                return;
            }
            strData = new String(data);
            try {
                object = new JSONObject(strData);
                status = object.getInt("status");
                // 51145 is also treated as success, with an empty third-party uid; for types 1003
                // and 1004, statuses other than these and 20000 become 100000001.
                if (status == 51145) {
                    if (this.listener != null) {
                        this.listener.onGetThirdPartyIdSuccess(userInfo, "");
                    }
                } else if (status == 20000) {
                    object = object.getJSONObject("data");
                    String thirdPartyUid = object.getString("third_party_uid");
                    if (this.listener != null) {
                        this.listener.onGetThirdPartyIdSuccess(userInfo, thirdPartyUid);
                    }
                } else {
                    notifyThirdPartyIdFailed(100000001);
                }
            } catch (JSONException e) {
                ExceptionHandler.processSilentException(e);
                notifyThirdPartyIdFailed(100000001);
            }
        } else if (requestType == 1004) {
            // callerId is read before the null check so every failure path can echo it.
            int callerId = accountRequest.callerId;
            if (data == null) {
                notifyThirdPartyBindStateFailed(callerId, 100000001);
                return;
            }
            strData = new String(data);
            try {
                object = new JSONObject(strData);
                status = object.getInt("status");
                // 51136 counts as success with empty uid and nickname.
                if (status == 51136) {
                    if (this.listener != null) {
                        this.listener.onGetThirdPartyBindStateSuccess(callerId, "", "");
                    }
                } else if (status == 20000) {
                    object = object.getJSONObject("data");
                    String uid = object.getString("uid");
                    // nickname defaults to "" when absent, so the decode below always gets a
                    // non-null string.
                    String nickname = "";
                    try {
                        nickname = object.getString("nickname");
                    } catch (JSONException e) {
                        ExceptionHandler.processSilentException(e);
                    }
                    if (this.listener != null) {
                        this.listener.onGetThirdPartyBindStateSuccess(callerId, uid, URLDecoder.decode(nickname));
                    }
                } else {
                    notifyThirdPartyBindStateFailed(callerId, 100000001);
                }
            } catch (JSONException e) {
                ExceptionHandler.processSilentException(e);
                notifyThirdPartyBindStateFailed(callerId, 100000001);
            }
        } else if (requestType == 1005) {
            // The request's openId is handed back to the listener as the third-party uid next to
            // the uid from the response.
            String thirdPartyUid = accountRequest.openId;
            if (data == null) {
                notifyBindThirdPartyFailed(100000001);
                return;
            }
            strData = new String(data);
            try {
                object = new JSONObject(strData);
                status = object.getInt("status");
                // Any status other than 20000 is forwarded unchanged.
                if (status != 20000) {
                    notifyBindThirdPartyFailed(status);
                } else {
                    String uid = object.getJSONObject("data").getString("uid");
                    if (this.listener != null) {
                        this.listener.onBindThirdPartyAccountSuccess(userInfo, uid, thirdPartyUid);
                    }
                }
            } catch (JSONException e) {
                ExceptionHandler.processSilentException(e);
                notifyBindThirdPartyFailed(100000001);
            }
        } else if (requestType == 1006) {
            // uid comes from the request's user and is read before the null-data check.
            String uid = userInfo.mUid;
            if (data == null) {
                notifyThirdPartyInfoFailed(100000001);
                return;
            }
            strData = new String(data);
            try {
                object = new JSONObject(strData);
                status = object.getInt("status");
                // 50004 counts as success with empty nickname, avatar and gender.
                if (status == 50004) {
                    if (this.listener != null) {
                        this.listener.onGetThirdPartyAccountInfoSuccess(uid, "", "", "");
                    }
                } else if (status == 20000) {
                    object = object.getJSONObject("data");
                    String avatarUrl = null;
                    String nickname = null;
                    String gender = null;
                    // One try covers all three reads, so the first missing key stops the rest. For
                    // example, with nickname present but avatar_uri missing, nickname is kept
                    // while avatarUrl and gender stay null, and success is still reported.
                    try {
                        nickname = object.getString("nickname");
                        avatarUrl = object.getString("avatar_uri");
                        if (avatarUrl != null) {
                            avatarUrl = URLDecoder.decode(avatarUrl);
                        }
                        gender = object.getString("gender");
                    } catch (Exception e) {
                        ExceptionHandler.processSilentException(e);
                    }
                    if (this.listener != null) {
                        this.listener.onGetThirdPartyAccountInfoSuccess(uid, nickname, avatarUrl, gender);
                    }
                } else {
                    notifyThirdPartyInfoFailed(100000001);
                }
            } catch (JSONException e) {
                ExceptionHandler.processSilentException(e);
                notifyThirdPartyInfoFailed(100000001);
            }
        } else if (requestType == 1007) {
            handleUpdateProfileResponse(requestType, userInfo, accountRequest.avatarPath, data);
        } else if (requestType == 1008) {
            handleUpdateProfileResponse(requestType, userInfo, accountRequest.nickName, data);
        } else if (requestType == 1009) {
            int callerId = accountRequest.callerId;
            if (data == null) {
                notifyGetProfileFailed(100000001);
                return;
            }
            strData = new String(data);
            try {
                object = new JSONObject(strData);
                status = object.getInt("status");
                if (status == 20000) {
                    JSONObject profileObject = object.getJSONObject("data");
                    // optString gives "" for an absent nickname or mobile rather than failing.
                    String nickname = profileObject.optString("nickname");
                    String mobile = profileObject.optString("mobile");
                    // The avatar object itself is required: a missing avatar ends in the catch and
                    // fails with 100000001.
                    JSONObject avatarObject = profileObject.getJSONObject("avatar");
                    String avatarId = null;
                    int avatarState = -1;
                    String avatarUrl;
                    String auditedAvatarUrl;
                    if (avatarObject != null) {
                        avatarId = avatarObject.optString("avatar_id");
                        avatarUrl = avatarObject.optString("avatar_uri");
                        // avatar_state defaults to -1 when missing or not numeric, the same value
                        // used before parsing.
                        avatarState = avatarObject.optInt("avatar_state", -1);
                        auditedAvatarUrl = avatarObject.optString("latest_audited_avatar_uri");
                    } else {
                        auditedAvatarUrl = null;
                        avatarUrl = null;
                    }
                    if (avatarUrl != null) {
                        avatarUrl = URLDecoder.decode(avatarUrl);
                    }
                    if (auditedAvatarUrl != null) {
                        auditedAvatarUrl = URLDecoder.decode(auditedAvatarUrl);
                    }
                    this.listener.onGetProfileSuccess(userInfo, avatarId, avatarUrl, avatarState, auditedAvatarUrl, nickname, mobile, callerId);
                    return;
                }
                // Any status other than 20000 is reported as 100000001, not as the raw status.
                notifyGetProfileFailed(100000001);
            } catch (JSONException e) {
                ExceptionHandler.processSilentException(e);
                notifyGetProfileFailed(100000001);
            }
        } else if (requestType == 1010) {
            if (data == null) {
                notifySendSmsCodeFailed(100000001);
                return;
            }
            strData = new String(data);
            try {
                object = new JSONObject(strData);
                status = object.getInt("status");
                // 20000 and 20004 both mean the SMS code was sent; any other status is forwarded
                // unchanged.
                if (status == 20000 || status == 20004) {
                    if (this.listener != null) {
                        this.listener.onSendLoginSmsCodeSuccess();
                        return;
                    }
                    return;
                }
                object.toString();
                notifySendSmsCodeFailed(status);
                return;
            } catch (JSONException e) {
                ExceptionHandler.processSilentException(e);
                notifySendSmsCodeFailed(100000001);
                return;
            }
        } else if (requestType == 1011) {
            if (data == null) {
                notifyLoginWithSmsCodeFailed(100000001);
                return;
            }
            strData = new String(data);
            try {
                object = new JSONObject(strData);
                status = object.getInt("status");
                // SMS login success fills accountType, mUid and icon on the caller's user but,
                // unlike password login, leaves nickName untouched.
                if (status == 20000 || status == 20003) {
                    object = object.getJSONObject("data");
                    userInfo.accountType = status;
                    userInfo.mUid = object.getString("uid");
                    userInfo.icon = object.getString("service_ticket");
                    if (this.listener != null) {
                        this.listener.onLoginRequestSuccess(requestType, userInfo);
                        return;
                    }
                    return;
                }
                notifyLoginWithSmsCodeFailed(status);
                return;
            } catch (JSONException e) {
                ExceptionHandler.processSilentException(e);
                notifyLoginWithSmsCodeFailed(100000001);
                return;
            }
        } else if (requestType == 1012) {
            if (data == null) {
                notifyThirdPartyLoginFailed(100000001);
                return;
            }
            strData = new String(data);
            // Third-party login reports a new AccountUserInfo; only avatarUrl is carried over from
            // the request.
            AccountUserInfo info = new AccountUserInfo();
            try {
                object = new JSONObject(strData);
                status = object.getInt("status");
                if (status == 20000 || status == 20003) {
                    object = object.getJSONObject("data");
                    info.accountType = status;
                    info.mUid = object.getString("uid");
                    info.icon = object.getString("service_ticket");
                    String ucNickName = object.optString("nickname");
                    String thirdPartyNickName = object.optString("third_party_nickname");
                    // When nickname is empty or absent, third_party_nickname is used; for example
                    // "" and "abc" give "abc".
                    if (StringUtils.isEmpty(ucNickName)) {
                        ucNickName = thirdPartyNickName;
                    }
                    info.nickName = ucNickName;
                    info.avatarUrl = userInfo.avatarUrl;
                    if (this.listener != null) {
                        this.listener.onLoginRequestSuccess(1012, info);
                        return;
                    }
                    return;
                }
                notifyThirdPartyLoginFailed(status);
                return;
            } catch (JSONException e) {
                ExceptionHandler.processSilentException(e);
                notifyThirdPartyLoginFailed(100000001);
                return;
            }
        }
    }

    /**
     * Same constant as getUserAgentInternal; sendRequest sends it as the User-Agent header.
     */
    public static String getUserAgent() {
        return "UCBrowser";
    }

    /**
     * Transport-level failure handler: non-account requests get the generic onRequestFailed,
     * account requests get the type-specific failure callback.
     */
    @Override
    public final void onBusinessRequestFailed(int code, String message, IBusinessRequest request) {
        boolean notAccountRequest = false;
        if (!(request instanceof AccountRequest)) {
            notAccountRequest = true;
        }
        if (notAccountRequest) {
            if (this.listener != null) {
                this.listener.onRequestFailed();
                return;
            }
            return;
        }
        AccountRequest accountRequest = (AccountRequest) request;
        int requestType = accountRequest.getRequestType();
        // Transport code -8 maps to 100000004 and every other code to 100000005.
        int errorCode = code == -8 ? 100000004 : 100000005;
        // Same type grouping as the response parser, so each type gets the same failure callback
        // on both paths; an unlisted type gets none.
        if (requestType == 0 || requestType == 2) {
            notifyLoginFailed(requestType, errorCode);
        } else if (requestType == 50 || requestType == 52 || requestType == 51) {
            notifyLogoutFailed(requestType, errorCode);
        } else if (requestType == 1016) {
            notifyGetCaptchaFailed(requestType, errorCode);
        } else if (requestType == 1001) {
            notifyBindFailed(errorCode);
        } else if (requestType == 1002) {
            notifyRefreshTicketFailed(errorCode);
        } else if (requestType == 1003) {
            notifyThirdPartyIdFailed(errorCode);
        } else if (requestType == 1004) {
            notifyThirdPartyBindStateFailed(accountRequest.callerId, errorCode);
        } else if (requestType == 1005) {
            notifyBindThirdPartyFailed(errorCode);
        } else if (requestType == 1006) {
            notifyThirdPartyInfoFailed(errorCode);
        } else if (requestType == 1007 || requestType == 1008) {
            notifyUpdateProfileFailed(requestType, errorCode);
        } else if (requestType == 1009) {
            notifyGetProfileFailed(errorCode);
        } else if (requestType == 1010) {
            notifySendSmsCodeFailed(errorCode);
        } else if (requestType == 1011) {
            notifyLoginWithSmsCodeFailed(errorCode);
        } else if (requestType == 1012) {
            notifyThirdPartyLoginFailed(errorCode);
        }
    }

    /**
     * One callback pair per operation; the failure callbacks receive either a raw server status or
     * one of the 1000000xx codes chosen by this handler.
     */
    public interface IAccountRequestListener {
        void onBindRequestFailed(int errorCode);

        void onBindRequestSuccess(AccountUserInfo userInfo, boolean firstBind);

        void onBindThirdPartyAccountFailed(int errorCode);

        void onBindThirdPartyAccountSuccess(AccountUserInfo userInfo, String uid, String thirdPartyUid);

        void onGetCaptchaFailed(int requestType, int errorCode);

        void onGetCaptchaSuccess(int requestType, int status, String captchaId, String captchaImage);

        void onGetProfileFailed(int errorCode);

        void onGetProfileSuccess(AccountUserInfo userInfo, String avatarId, String avatarUrl, int avatarState,
                                 String auditedAvatarUrl, String nickname, String mobile, int callerId);

        void onGetThirdPartyAccountInfoFailed(int errorCode);

        void onGetThirdPartyAccountInfoSuccess(String uid, String nickname, String avatarUrl, String gender);

        void onGetThirdPartyBindStateFailed(int callerId, int errorCode);

        void onGetThirdPartyBindStateSuccess(int callerId, String uid, String nickname);

        void onGetThirdPartyIdFailed(int errorCode);

        void onGetThirdPartyIdSuccess(AccountUserInfo userInfo, String thirdPartyUid);

        void onLoadAvatarFailed();

        void onLoadAvatarSuccess(InputStream stream, AccountUserInfo userInfo);

        void onLoginRequestFailed(int requestType, int errorCode);

        void onLoginRequestFailedWithCaptchaNeed(int requestType, int status, String captchaId, String captchaImage);

        void onLoginRequestSuccess(int requestType, AccountUserInfo userInfo);

        void onLoginWithSmsCodeFailed(int errorCode);

        void onLogoutRequestFailed(int requestType, int errorCode);

        void onLogoutRequestSuccess(int requestType, AccountUserInfo userInfo);

        void onRefreshServerTicketFailed(int errorCode);

        void onRefreshServerTicketSuccess(AccountUserInfo userInfo, boolean refreshed);

        void onRequestFailed();

        void onSendLoginSmsCodeFailed(int errorCode);

        void onSendLoginSmsCodeSuccess();

        void onUpdateProfileAvatarFailed(int errorCode);

        void onUpdateProfileAvatarSuccess(AccountUserInfo userInfo, String avatarPath, String avatarId,
                                          String avatarUrl, int avatarState);

        void onUpdateProfileNicknameFailed(int errorCode);

        void onUpdateProfileNicknameSuccess(AccountUserInfo userInfo, String nickname, int nicknameState);
    }

    /**
     * Carries one request's type, user and extra fields; serialize reads them to build the body
     * and the response parser reads them back to echo values such as callerId and openId.
     */
    public final class AccountRequest extends BaseBusinessRequest {
        /**
         * Nickname to set for type 1008, also echoed back to the listener.
         */
        String nickName;
        /**
         * Third-party open id: sent as open_id for third-party login, as third_party_uid for
         * bind-state checks, and echoed on bind success.
         */
        String openId;
        String thirdPartyName;
        /**
         * Opaque id echoed back in the 1004 and 1009 callbacks.
         */
        int callerId;
        /**
         * Local file path for type 1007; the file's bytes are read when the body is built.
         */
        String avatarPath;
        String mobile;
        String smsCode;
        private String captchaId;
        private String captchaCode;
        String extraData;
        String thirdPartyToken;
        /**
         * Drives both body selection in serialize and parser selection in the response handler.
         */
        private int requestType;
        /**
         * Caller's user object; some response branches write results back into it.
         */
        AccountUserInfo userInfo;

        public AccountRequest(int requestType, AccountUserInfo userInfo) {
            this.requestType = requestType;
            this.userInfo = userInfo;
        }

        @Override
        public final int getRequestType() {
            return requestType;
        }

        /**
         * Shared by 1007 and 1008. The avatar is added only when avatarPath is non-empty and the
         * file exists, as base64 of the whole file. A read error is swallowed and the avatar
         * omitted, and a nickname is added only when non-empty, so one request can carry both.
         */
        private byte[] buildUpdateProfileBody() {
            // TreeMap keeps the parameters sorted by key before buildSignedBody turns them into
            // the signed body.
            TreeMap map = AccountRequestUtils.createBaseParams();
            map.put("method", "account.updateProfileByServiceTicket");
            map.put("service_ticket", userInfo.icon);
            if (StringUtils.isNotEmpty(avatarPath) && FileUtils.isFileExists(avatarPath)) {
                try {
                    map.put("avatar", EndecodeUtil.base64Encode2String(FileUtils.getBytesFromFile(new File(avatarPath))));
                } catch (UnsupportedEncodingException e) {
                    ExceptionHandler.processSilentException(e);
                } catch (IOException e) {
                    ExceptionHandler.processSilentException(e);
                }
            }
            if (StringUtils.isNotEmpty(nickName)) {
                map.put("nickname", nickName);
            }
            map.put("client_info", AccountRequestUtils.buildDeviceInfoString());
            if (AccountRequestHandler.DEBUG) {
                new StringBuilder("\u66f4\u65b0\u8d44\u6599\u8bf7\u6c42:").append(map);
            }
            return AccountRequestUtils.buildSignedBody(map);
        }

        /**
         * Shared by bind (1001) and third-party login (1012). Token and name are always put, while
         * open_id is added only when non-empty.
         */
        private byte[] buildThirdPartyLoginBody() {
            TreeMap map = AccountRequestUtils.createBaseParams();
            map.put("method", "cas.loginWithThirdPartyAccount");
            map.put("third_party_token", thirdPartyToken);
            map.put("third_party_name", thirdPartyName);
            if (!StringUtils.isEmpty(openId)) {
                map.put("open_id", openId);
            }
            map.put("client_info", AccountRequestUtils.buildDeviceInfoString());
            new StringBuilder("\u7b2c\u4e09\u65b9\u767b\u5f55\u8bf7\u6c42:").append(map);
            return AccountRequestUtils.buildSignedBody(map);
        }

        /**
         * Selects the body by requestType; a type that matches no branch returns null.
         */
        @Override
        public final byte[] serialize() {
            byte[] body = null;
            if (requestType == 0 || requestType == 2) {
                TreeMap map = AccountRequestUtils.createBaseParams();
                map.put("method", "cas.login");
                // login_name is taken from userInfo.avatarUrl and password from userInfo.location,
                // which is why sendRequest requires both to be non-null.
                map.put("login_name", userInfo.avatarUrl);
                map.put("password", userInfo.location);
                // Captcha id comes from updateTime and captcha code from createTime, each sent
                // only when non-empty, so a first login attempt without a captcha sends neither.
                String loginCaptchaId = userInfo.updateTime;
                if (StringUtils.isNotEmpty(loginCaptchaId)) {
                    map.put("captcha_id", loginCaptchaId);
                }
                String loginCaptchaCode = userInfo.createTime;
                if (StringUtils.isNotEmpty(loginCaptchaCode)) {
                    map.put("captcha_code", loginCaptchaCode);
                }
                map.put("client_info", AccountRequestUtils.buildDeviceInfoString());
                body = AccountRequestUtils.buildSignedBody(map);
            } else if (requestType == 50 || requestType == 51 || requestType == 52) {
                TreeMap map = AccountRequestUtils.createBaseParams();
                map.put("method", "cas.logout");
                // For logout the service ticket, held in icon, is optional.
                String serviceTicket = userInfo.icon;
                if (StringUtils.isNotEmpty(serviceTicket)) {
                    map.put("service_ticket", serviceTicket);
                }
                map.put("client_info", AccountRequestUtils.buildDeviceInfoString());
                new StringBuilder("\u6ce8\u9500\u8bf7\u6c42:").append(map);
                body = AccountRequestUtils.buildSignedBody(map);
            } else if (requestType == 1016) {
                TreeMap map = AccountRequestUtils.createBaseParams();
                map.put("method", "cas.getCaptcha");
                map.put("client_info", AccountRequestUtils.buildDeviceInfoString());
                if (AccountRequestHandler.DEBUG) {
                    new StringBuilder("\u83b7\u53d6\u56fe\u5f62\u9a8c\u8bc1\u7801\u8bf7\u6c42:").append(map);
                }
                body = AccountRequestUtils.buildSignedBody(map);
            } else if (requestType == 1001) {
                body = buildThirdPartyLoginBody();
            } else if (requestType == 1002) {
                TreeMap map = AccountRequestUtils.createBaseParams();
                map.put("method", "cas.getUserBasicInfoByServiceTicket");
                map.put("service_ticket", userInfo.icon);
                // Fixed at "0"; the response parser treats status 20002 as the case carrying new
                // ticket data.
                map.put("refresh", "0");
                map.put("client_info", AccountRequestUtils.buildDeviceInfoString());
                if (AccountRequestHandler.DEBUG) {
                    new StringBuilder("\u5237\u65b0\u7968\u636e\u8bf7\u6c42:").append(map);
                }
                body = AccountRequestUtils.buildSignedBody(map);
            } else if (requestType == 1003) {
                TreeMap map = AccountRequestUtils.createBaseParams();
                map.put("method", "account.getThirdPartyUidByServiceTicket");
                map.put("service_ticket", userInfo.icon);
                map.put("third_party_name", thirdPartyName);
                map.put("client_info", AccountRequestUtils.buildDeviceInfoString());
                if (AccountRequestHandler.DEBUG) {
                    new StringBuilder("\u83b7\u53d6\u7b2c\u4e09\u65b9ID\u8bf7\u6c42:").append(map);
                }
                body = AccountRequestUtils.buildSignedBody(map);
            } else if (requestType == 1004) {
                TreeMap map = AccountRequestUtils.createBaseParams();
                map.put("method", "account.getThirdPartyAccountBindState");
                // Bind-state lookup is keyed by openId rather than a service ticket.
                map.put("third_party_uid", openId);
                map.put("third_party_name", thirdPartyName);
                map.put("client_info", AccountRequestUtils.buildDeviceInfoString());
                if (AccountRequestHandler.DEBUG) {
                    new StringBuilder("\u83b7\u53d6\u6dd8\u5b9d\u7ed1\u5b9a\u72b6\u6001\u8bf7\u6c42:").append(map);
                }
                body = AccountRequestUtils.buildSignedBody(map);
            } else if (requestType == 1005) {
                TreeMap map = AccountRequestUtils.createBaseParams();
                map.put("method", "account.bindThirdPartyAccount");
                map.put("service_ticket", userInfo.icon);
                map.put("third_party_token", thirdPartyToken);
                map.put("third_party_name", thirdPartyName);
                map.put("client_info", AccountRequestUtils.buildDeviceInfoString());
                if (AccountRequestHandler.DEBUG) {
                    new StringBuilder("\u7ed1\u5b9a\u6dd8\u5b9d\u8bf7\u6c42:").append(map);
                }
                body = AccountRequestUtils.buildSignedBody(map);
            } else if (requestType == 1006) {
                TreeMap map = AccountRequestUtils.createBaseParams();
                map.put("method", "account.getThirdPartyAccountInfoByServiceTicket");
                map.put("service_ticket", userInfo.icon);
                map.put("third_party_name", thirdPartyName);
                map.put("client_info", AccountRequestUtils.buildDeviceInfoString());
                if (AccountRequestHandler.DEBUG) {
                    new StringBuilder("\u83b7\u53d6\u7b2c\u4e09\u65b9\u4fe1\u606f\u8bf7\u6c42:").append(map);
                }
                body = AccountRequestUtils.buildSignedBody(map);
            } else if (requestType == 1007 || requestType == 1008) {
                body = buildUpdateProfileBody();
            } else if (requestType == 1009) {
                TreeMap map = AccountRequestUtils.createBaseParams();
                map.put("method", "account.getProfileByServiceTicket");
                map.put("service_ticket", userInfo.icon);
                map.put("client_info", AccountRequestUtils.buildDeviceInfoString());
                if (AccountRequestHandler.DEBUG) {
                    new StringBuilder("\u83b7\u53d6\u8d44\u6599\u8bf7\u6c42:").append(map);
                }
                body = AccountRequestUtils.buildSignedBody(map);
            } else if (requestType == 1010) {
                TreeMap map = AccountRequestUtils.createBaseParams();
                map.put("method", "cas.sendSmsCodeForLogin");
                // Timestamp in whole seconds: 1234567 ms becomes "1234".
                map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000L));
                map.put("mobile", mobile);
                // Captcha fields are sent only when non-empty.
                if (StringUtils.isNotEmpty(captchaId)) {
                    map.put("captcha_id", captchaId);
                }
                if (StringUtils.isNotEmpty(captchaCode)) {
                    map.put("captcha_code", captchaCode);
                }
                map.put("client_info", AccountRequestUtils.buildDeviceInfoString());
                if (AccountRequestHandler.DEBUG) {
                    new StringBuilder("\u53d1\u9001\u767b\u5f55\u77ed\u4fe1\u9a8c\u8bc1\u7801\u8bf7\u6c42:").append(map);
                }
                body = AccountRequestUtils.buildSignedBody(map);
            } else if (requestType == 1011) {
                TreeMap map = AccountRequestUtils.createBaseParams();
                map.put("method", "cas.loginWithSmsCode");
                // mobile and smsCode are put as they are, with no emptiness check.
                map.put("mobile", mobile);
                map.put("sms_code", smsCode);
                map.put("client_info", AccountRequestUtils.buildDeviceInfoString());
                if (AccountRequestHandler.DEBUG) {
                    new StringBuilder("\u77ed\u4fe1\u767b\u5f55\u8bf7\u6c42:").append(map);
                }
                body = AccountRequestUtils.buildSignedBody(map);
            } else if (requestType == 1012) {
                body = buildThirdPartyLoginBody();
            }
            return body;
        }
    }
}
