// Stand-in for the QQ connect SDK; eR (the short name its callers read) is its authorization. The QQ
// client is never present here, so no session is ever made.
package com.tencent.tauth;

import android.content.Context;

import com.tencent.connect.auth.QQAuth;

public class Tencent {
    public final QQAuth eR;

    private Tencent(String appId) {
        this.eR = new QQAuth(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isSessionValid() {
        return eR.eM.isSessionValid();
    }
}
