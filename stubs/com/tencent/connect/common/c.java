// Stand-in for the QQ connect SDK: hands the activity result of a QQ request to its listener, under the
// short names its callers use (aK() is the single instance).
package com.tencent.connect.common;

import android.app.Activity;
import android.content.Intent;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public final class c {
    private static final c INSTANCE = new c();

    private c() {
    }

    public static c aK() {
        return INSTANCE;
    }

    public boolean a(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (listener == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
        } else {
            listener.onError(new UiError(-6, "qq client not available"));
        }
        return true;
    }
}
