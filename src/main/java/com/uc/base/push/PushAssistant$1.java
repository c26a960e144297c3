/*
 * Callback the push service calls with each message; it acts only on successful registration
 * results with id 268435463. It stores the returned payload and reports the registration through
 * PushUtils. An agoo result is stored as "device_id". A mi result is stored as "miToken" and also
 * sets a stored flag that a later agoo result reads.
 */
package com.uc.base.push;

import com.uc.base.push.client.IPushCallback;
import com.uc.base.push.client.PushMessage;
import com.uc.model.KeyValueStore;

class PushAssistant$1 extends IPushCallback.Stub {
    final PushAssistant assistant;

    PushAssistant$1(PushAssistant assistant) {
        this.assistant = assistant;
    }

    public void onMessage(PushMessage message) {
        if (message != null) {
            int id = message.getID();
            if ((id == 268435463) && ("agoo_reg_result".equals(message.getString("buildin_key_action"))) && ("success".equals(message.getString("buildin_key_status")))) {
                KeyValueStore.setStringValue("device_id", message.getString("buildin_key_payload"));
                // When PackageInfoListener.isFirstLaunch holds, a successful agoo registration
                // reports "3", and reports "4" before it if an earlier mi result had set the flag;
                // otherwise it reports "1".
                if (com.uc.base.system.PackageInfoListener.isFirstLaunch(com.uc.base.system.context.AppContext.getApplicationContext())) {
                    if (KeyValueStore.getBoolean("94b888374bb3d92289b588fd049f30ed", false)) {
                        PushUtils.reportRegister("4");
                    }
                    PushUtils.reportRegister("3");
                } else {
                    PushUtils.reportRegister("1");
                }
            } else if ((id == 268435463) && ("mi_reg_result".equals(message.getString("buildin_key_action"))) && ("success".equals(message.getString("buildin_key_status")))) {
                KeyValueStore.setStringValue("miToken", message.getString("buildin_key_payload"));
                if (com.uc.base.system.PackageInfoListener.isFirstLaunch(com.uc.base.system.context.AppContext.getApplicationContext())) {
                    PushUtils.reportRegister("4");
                }
                // remembers that the Mi registration has succeeded
                KeyValueStore.setBoolean("94b888374bb3d92289b588fd049f30ed", true);
            }
        }
    }
}
