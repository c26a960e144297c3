/*
 * Handles launch and parameter updates. Start-up tells AppLifecycleHelper that the app launched,
 * and a parameter message copies every String, Boolean or Integer value from its bundle into
 * PushParamModel under the same key.
 */
package com.uc.base.push.handler;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.uc.base.push.AppLifecycleHelper;
import com.uc.base.push.PushParamModel;
import com.uc.base.push.dispatcher.HandlerManager;
import com.uc.base.push.dispatcher.PushHandler;

import java.util.Iterator;

public class PushMiscHandler extends PushHandler {

    public PushMiscHandler(Context context, HandlerManager handlerManager) {
        super(context, handlerManager);
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg != null) {
            Bundle data = msg.getData();
            switch (msg.what) {
                case 1:
                    AppLifecycleHelper.onLaunch();
                    break;
                case 11:
                    if (data != null) {
                        Iterator it = data.keySet().iterator();
                        // Values of any other type, and null values, match no branch and are
                        // skipped. A key sent again in a later message is overwritten by the newer
                        // value.
                        while (it.hasNext()) {
                            String key = (String) it.next();
                            Object value = data.get(key);
                            if (value instanceof String) {
                                PushParamModel.putString(key, (String) value);
                            } else if (value instanceof Boolean) {
                                PushParamModel.putBoolean(key, (Boolean) value);
                            } else if (value instanceof Integer) {
                                PushParamModel.putIntValue(key, (Integer) value);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
