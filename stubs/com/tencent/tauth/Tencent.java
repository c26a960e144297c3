// Stand-in for the QQ connect SDK: the QQ client is never present here, so no session is ever made.
package com.tencent.tauth;

import android.content.Context;

import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.auth.QQToken;

public class Tencent {
    private final QQAuth qqAuth;

    private Tencent(String appId, Context context) {
        this.qqAuth = new QQAuth(new QQToken(appId), context);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public boolean isSessionValid() {
        return qqAuth.getQQToken().isSessionValid();
    }

    public QQToken getQQToken() {
        return qqAuth.getQQToken();
    }

    public QQAuth getQQAuth() {
        return qqAuth;
    }
}
