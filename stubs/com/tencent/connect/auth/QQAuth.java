// Stand-in for the QQ connect SDK: sign-in through the QQ client, which is never present here; the
// listener is told of the failure and no session is made.
package com.tencent.connect.auth;

import android.app.Activity;
import android.content.Context;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class QQAuth {
    private final QQToken token;
    private final Context context;

    public QQAuth(QQToken token, Context context) {
        this.token = token;
        this.context = context;
    }

    public QQToken getQQToken() {
        return token;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(-6, "qq client not available", scope));
        }
        return -1;
    }
}
