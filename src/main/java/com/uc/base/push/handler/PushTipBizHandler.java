/*
 * Forwards tip changes to PushTipHelper: message 23 passes the "type" and "count" extras to
 * updateTip, message 24 clears the tip, and other codes are ignored.
 */
package com.uc.base.push.handler;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.uc.base.push.business.PushTipHelper;
import com.uc.base.push.dispatcher.HandlerManager;
import com.uc.base.push.dispatcher.PushHandler;

public class PushTipBizHandler extends PushHandler {

    public PushTipBizHandler(Context context, HandlerManager handlerManager) {
        super(context, handlerManager);
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg == null) {
            return;
        }

        Bundle data = msg.getData();
        switch (msg.what) {
            case 23:
                // Missing extras read as 0, the default of Bundle.getInt.
                PushTipHelper.updateTip(data.getInt("type"), data.getInt("count"));
                break;
            case 24:
                PushTipHelper.clearTip();
                break;
            default:
                break;
        }
    }

}
