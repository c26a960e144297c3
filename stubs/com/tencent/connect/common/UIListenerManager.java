// Stand-in for the QQ connect SDK: hands the activity result of a QQ request to its listener.
package com.tencent.connect.common;

import android.app.Activity;
import android.content.Intent;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public final class UIListenerManager {
    private static final UIListenerManager INSTANCE = new UIListenerManager();

    private UIListenerManager() {
    }

    public static UIListenerManager getInstance() {
        return INSTANCE;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (listener == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
        } else {
            // An OK result still ends in onError here; the real manager reads the data and calls
            // onComplete.
            listener.onError(new UiError(-6, "qq client not available"));
        }
        return true;
    }
}
