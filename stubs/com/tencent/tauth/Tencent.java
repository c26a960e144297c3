// Stand-in for the QQ connect SDK. The QQ client is never present here, so no session is ever made.
package com.tencent.tauth;

import android.content.Context;

public class Tencent extends a {
    private Tencent(String appId) {
        super(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isSessionValid() {
        return eR.eM.isSessionValid();
    }
}
