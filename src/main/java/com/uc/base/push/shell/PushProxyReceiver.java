/*
 * Takes a com.uc.base.push.client.PushMessage from the "buildin_key_pmessage" extra and hands it
 * to PushClient.sendIntentMessage. A missing extra, or one of any other type, is ignored.
 */
package com.uc.base.push.shell;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;

import com.uc.base.push.client.PushClient;
import com.uc.base.push.client.PushMessage;

public class PushProxyReceiver extends BroadcastReceiver {
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            Bundle extras = intent.getExtras();
            Object value = extras.get("buildin_key_pmessage");
            PushMessage message = null;

            // the message arrives either marshalled into bytes or as a parcelable
            if ((value instanceof byte[])) {
                byte[] bytes = (byte[]) value;
                if (bytes != null) {
                    Parcel parcel = Parcel.obtain();
                    parcel.unmarshall(bytes, 0, bytes.length);
                    // unmarshall leaves the read position at the end of the data, so it is reset
                    // to 0 before CREATOR reads the fields. The Parcel is recycled afterwards.
                    parcel.setDataPosition(0);
                    message = PushMessage.CREATOR.createFromParcel(parcel);
                    parcel.recycle();
                }
            } else if ((value instanceof PushMessage)) {
                message = (PushMessage) value;
            }

            if (message != null) {
                PushClient.getInstance().sendIntentMessage(message);
            }
        }
    }
}
