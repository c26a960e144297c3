/*
 * Reports push SDK errors: for message 15728654 it reads the integer error code from the
 * "buildin_key_payload" extra and passes it as a string to PushUtils.reportSdkError; other codes
 * and a missing bundle are ignored.
 */
package com.uc.base.push.handler;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.uc.base.push.PushUtils;
import com.uc.base.push.dispatcher.HandlerManager;
import com.uc.base.push.dispatcher.PushHandler;

public class SDKErrorHandler extends PushHandler {

    public SDKErrorHandler(Context context, HandlerManager handlerManager) {
        super(context, handlerManager);
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg == null) {
            return;
        }
        Bundle data = msg.getData();
        switch (msg.what) {
            case 15728654:
                if (data != null) {
                    // An absent key is reported as "0".
                    int errorCode = data.getInt("buildin_key_payload", 0);
                    PushUtils.reportSdkError(String.valueOf(errorCode));
                }
                break;
            default:
                break;
        }
    }
}
