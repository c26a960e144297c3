/*
 * Receives Weibo OAuth outcomes for `WeiboPlugService`. Each callback reports a Weibo stat event
 * with a result code, an error trace or empty string, whether the Weibo app is installed, and a
 * trailing 1. On completion it also parses the access token from the returned Bundle and persists
 * it with `AccessTokenKeeper`. None of these paths calls `service.callback`.
 */
package com.uc.infoflow.business.account.service;

import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.AccessTokenKeeper;
import com.sina.weibo.sdk.exception.WeiboException;
import com.uc.base.system.platform.ContextHolder;
import com.uc.infoflow.base.stat.LoginStatReporter;
import com.uc.infoflow.channel.util.ChannelUtils;

public final class WeiboAuthCallback implements WeiboAuthListener {
    final WeiboPlugService service;

    public WeiboAuthCallback(WeiboPlugService weiboPlugService) {
        this.service = weiboPlugService;
    }

    @Override
    public final void onWeiboException(WeiboException weiboException) {
        LoginStatReporter.LoginStatHolder.getInstance();
        // The exception is reduced to a trace string by `ChannelUtils.trace`, with -1 as its
        // second argument, before being reported.
        LoginStatReporter.reportWeiboEvent(-1, ChannelUtils.trace(weiboException, -1), this.service.isWeiboInstalled(), 1);
    }

    @Override
    public final void onComplete(Bundle bundle) {
        // The token is written whatever `parseAccessToken` yields, and the success event follows
        // the write.
        Oauth2AccessToken parseAccessToken = Oauth2AccessToken.parseAccessToken(bundle);
        AccessTokenKeeper.writeAccessToken(ContextHolder.getApplicationContext(), parseAccessToken);
        LoginStatReporter.LoginStatHolder.getInstance();
        LoginStatReporter.reportWeiboEvent(1, "", this.service.isWeiboInstalled(), 1);
    }

    @Override
    public final void onCancel() {
        LoginStatReporter.LoginStatHolder.getInstance();
        LoginStatReporter.reportWeiboEvent(2, "", this.service.isWeiboInstalled(), 1);
    }
}
