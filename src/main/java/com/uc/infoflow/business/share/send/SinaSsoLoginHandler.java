/*
 * Drives Sina Weibo single sign-on through the Weibo SDK's SsoHandler and relays its callbacks to
 * an ISSOLoginResultListener as SSOLoginResult objects. startSSOAuth or authFromSinaClint begins
 * authorisation with this object as the SDK listener. The hosting activity must pass its activity
 * results to handleResult so the SDK can call onComplete, onCancel or onWeiboException. Each
 * outcome is also reported to LoginStatReporter with an event code: 0 start, 1 success, 2 cancel,
 * -1 exception, -2 invalid token.
 */
package com.uc.infoflow.business.share.send;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.uc.base.system.SystemContextHolder;
import com.uc.infoflow.AppKeys;
import com.uc.infoflow.base.stat.LoginStatReporter;
import com.uc.infoflow.channel.util.ChannelUtils;
import com.uc.util.base.assistant.ExceptionHandler;

public final class SinaSsoLoginHandler implements WeiboAuthListener, SinaWeiboSSOAuthInterface {
    ISSOLoginResultListener loginListener;
    /**
     * Set by cancelSSOAuth and cleared by startSSOAuth. Only notifyLoginFailed checks it, so
     * cancel and success callbacks are still delivered.
     */
    private boolean cancelled;
    private boolean weiboClientSupported;
    private AuthInfo authInfo;
    private SsoHandler ssoHandler;

    public SinaSsoLoginHandler(Context context) {
        this.authInfo = new AuthInfo(context, AppKeys.getAltAppId(), "http://www.newsreader.example/", null);
        try {
            // The cast requires an Activity; otherwise ssoHandler stays null. No listener can be
            // set yet, so the failure only surfaces when startSSOAuth sees the null handler.
            this.ssoHandler = new SsoHandler((Activity) context, this.authInfo);
        } catch (Exception e) {
            ExceptionHandler.processFatalException(e);
            notifyLoginFailed();
        }
    }

    public final void startSSOAuth() {
        this.cancelled = false;
        if (this.ssoHandler == null) {
            notifyLoginFailed();
            return;
        }
        this.ssoHandler.authorize(this);
    }

    public final void cancelSSOAuth() {
        this.cancelled = true;
    }

    public final void handleResult(int requestCode, int resultCode, Intent data) {
        if (this.ssoHandler != null) {
            this.ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * Unlike startSSOAuth, this leaves the cancelled flag as it is, does nothing when there is no
     * handler, and reports a start event (0) with the client-support flag.
     */
    public final void authFromSinaClint() {
        if (this.ssoHandler != null) {
            this.ssoHandler.authorize(this);
            LoginStatReporter.LoginStatHolder.getInstance();
            LoginStatReporter.reportWeiboEvent(0, "", this.weiboClientSupported, 0);
        }
    }

    public final void setIsWeiboClientSupport(boolean supported) {
        this.weiboClientSupported = supported;
    }

    /**
     * Sends a failure result with empty extras, unless no listener is set or the attempt was
     * cancelled.
     */
    private void notifyLoginFailed() {
        if (this.loginListener != null && !this.cancelled) {
            ISSOLoginResultListener listener = this.loginListener;
            SSOLoginResult result = new SSOLoginResult();
            result.type = SSOLoginResult.TYPE_FAILURE;
            result.code = 0;
            result.extras = new Bundle();
            listener.onSSOLoginFailed(result);
        }
    }

    public final void setLoginListener(ISSOLoginResultListener listener) {
        this.loginListener = listener;
    }

    /**
     * Cancellation goes through onSSOLoginFailed with type TYPE_CANCEL and null extras, and is
     * delivered even after cancelSSOAuth.
     */
    public final void onCancel() {
        SSOLoginResult result = new SSOLoginResult();
        result.type = SSOLoginResult.TYPE_CANCEL;
        result.code = 0;
        if (this.loginListener != null) {
            this.loginListener.onSSOLoginFailed(result);
        }
        LoginStatReporter.LoginStatHolder.getInstance();
        LoginStatReporter.reportWeiboEvent(2, "", this.weiboClientSupported, 0);
    }

    public final void onComplete(Bundle bundle) {
        // A null bundle fails without a stats report.
        if (bundle == null) {
            notifyLoginFailed();
            return;
        }
        Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(bundle);
        // A token that can't be parsed or is no longer valid counts as a failure and is reported
        // as event -2.
        if (accessToken == null || !accessToken.isSessionValid()) {
            notifyLoginFailed();
            LoginStatReporter.LoginStatHolder.getInstance();
            LoginStatReporter.reportWeiboEvent(-2, "", this.weiboClientSupported, 0);
            return;
        }
        // Persists the token with the application context before the listener is told.
        AccessTokenKeeper.writeAccessToken(SystemContextHolder.getContext(), accessToken);
        SSOLoginResult result = new SSOLoginResult();
        result.code = 0;
        result.extras = bundle;
        // The SDK's own bundle becomes the extras, tagged with stats=sdk_sina only when a listener
        // will receive it.
        if (this.loginListener != null) {
            result.extras.putString("stats", "sdk_sina");
            this.loginListener.onSSOLoginComplete(result);
        }
        LoginStatReporter.LoginStatHolder.getInstance();
        LoginStatReporter.reportWeiboEvent(1, "", this.weiboClientSupported, 0);
    }

    public final void onWeiboException(WeiboException weiboException) {
        notifyLoginFailed();
        LoginStatReporter.LoginStatHolder.getInstance();
        // The string that ChannelUtils.trace builds from the exception goes with the -1 report.
        LoginStatReporter.reportWeiboEvent(-1, ChannelUtils.trace(weiboException, -1), this.weiboClientSupported, 0);
    }
}
