// Stand-in for the QQ connect SDK: the authorization; eM (the short name its callers read) is the session
// token. login(activity, scope, listener) signs in through the QQ client, which is never present here:
// the listener is told of the failure and no session is made.
package com.tencent.connect.auth;

import android.app.Activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class QQAuth {
    public final Token eM;

    /** The session: b is its access token, c its open id; both empty until a sign-in. */
    public static final class Token {
        public final String appId;
        public String b;
        public String c;
        public long expireTime;

        Token(String appId) {
            this.appId = appId;
        }

        public boolean isSessionValid() {
            return b != null && b.length() > 0 && System.currentTimeMillis() < expireTime;
        }
    }

    public QQAuth(String appId) {
        this.eM = new Token(appId);
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        if (listener != null) {
            // Always fails at once with -1; the real SDK opens the QQ client or a web sign-in
            // page.
            listener.onError(new UiError(-6, "qq client not available"));
        }
        return -1;
    }
}
