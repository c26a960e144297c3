/*
 * On a notification tap, the "pushMessage" extra is parsed into a PushMessage. If it is valid, its
 * message and task ids go to AgooPushManager.traceClick.
 */
package com.uc.base.push.accs;

import android.content.Intent;
import android.os.Bundle;

import com.taobao.agoo.BaseNotifyClickActivity;
import com.uc.base.push.PushMessage;
import com.uc.base.push.agoo.AgooPushManager;
import com.uc.base.push.parser.PushMessageParser;
import com.uc.base.system.SystemContextHolder;

/**
 * Told of taps on notifications a maker's push service (Huawei) showed for the accs channel:
 * the tap is traced back to the channel with the push's message and task ids.
 */
public final class AccsNotifyListener implements BaseNotifyClickActivity.INotifyListener {
    /**
     * Created when the class loads; getInstance always returns this one object.
     */
    private static final AccsNotifyListener INSTANCE = new AccsNotifyListener();

    private AccsNotifyListener() {
    }

    public static AccsNotifyListener getInstance() {
        return INSTANCE;
    }

    @Override
    public final void onNotifyClick(Intent intent) {
        // A null intent, or one without extras, traces nothing.
        Bundle extras = intent != null ? intent.getExtras() : null;
        if (extras == null) {
            return;
        }
        PushMessage message = PushMessageParser.parse(extras.getString("pushMessage"), 5);
        if (message != null && message.isValid()) {
            // traceClick ignores the context and records nothing when msgId is empty.
            AgooPushManager.Holder.getInstance().traceClick(SystemContextHolder.AppContext.getContext(), message.msgId, message.tbTaskId);
        }
    }
}
