/*
 * Receives push registration results from the dispatcher, acting only on message code 15728643
 * with a success flag. A xiaomi result stores its token and a huawei result is only reported. Any
 * other channel's payload is stored as the device id, and a change from a non-empty stored id is
 * reported before it is overwritten.
 */
package com.uc.base.push;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.uc.base.push.dispatcher.IPushMessengerCallback;
import com.uc.model.KeyValueStore;
import com.uc.model.KeyValueStore;
import com.uc.util.base.device.HardwareUtil;

class PushController$4 extends IPushMessengerCallback.Stub {
    final PushController this$0;

    PushController$4(PushController this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onDispatchMessage(Message aMsg) {
        if (aMsg != null && aMsg.what == 15728643) {
            Bundle b = aMsg.getData();
            if (b != null) {
                String strChannel = b.getString("buildin_key_channel");
                boolean success = b.getBoolean("buildin_key_is_success");
                String strToken = b.getString("buildin_key_payload");
                // Failed registrations change nothing and report nothing.
                if (!success) {
                    return;
                }
                if ("xiaomi".equals(strChannel)) {
                    KeyValueStore.setStringValue("miToken", strToken);
                    PushUtils.reportRegister("4");
                } else if ("huawei".equals(strChannel)) {
                    new StringBuilder("PushController :华为注册成功！imei : ").append(HardwareUtil.getIMEI());
                    PushUtils.reportRegister("6");
                } else {
                    String strOldDeviceId = KeyValueStore.getStringValue("device_id");
                    // With no stored id (first registration) no change is reported; stored "A" and
                    // new "B" gives reportGdChanged("A", "B").
                    if (!(TextUtils.isEmpty(strOldDeviceId) || strOldDeviceId.equals(strToken))) {
                        new StringBuilder("PushController :deviceId 发生变化！old deviceId : ").append(strOldDeviceId).append("  new deviceId : ").append(strToken);
                        PushUtils.reportGdChanged(strOldDeviceId, strToken);
                    }
                    KeyValueStore.setStringValue("device_id", strToken);
                    PushUtils.reportRegister("1");
                }
            }
        }
    }
}
