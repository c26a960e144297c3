/*
 * Fetches device identifiers when run. If enableUtdId is set, it reads the utdid synchronously and
 * posts UtdIdSaveTask with that value to the UI thread. If enableAid is set, it requests the aid
 * asynchronously with two strings decoded at run time, and the answer arrives through
 * AidEventListener. The two flags act independently.
 */
package com.uc.business.startup;

import com.uc.base.system.SystemContextHolder;
import com.uc.util.base.endecode.EndecodeUtil;
import com.uc.util.base.thread.ThreadManager;

final class AidInitTask implements Runnable {
    final boolean enableUtdId;
    final boolean enableAid;

    AidInitTask(boolean enableUtdId, boolean enableAid) {
        this.enableUtdId = enableUtdId;
        this.enableAid = enableAid;
    }

    public final void run() {
        if (this.enableUtdId) {
            // A one-element array carries the value to the UI-thread task.
            String[] utdIdHolder = new String[]{com.ut.device.UTDevice.getUtdid(SystemContextHolder.getApplicationContext())};
            ThreadManager.post(ThreadManager.THREAD_UI, new UtdIdSaveTask(this, utdIdHolder));
        }
        if (this.enableAid) {
            com.ut.device.UTDevice.getAidAsync(EndecodeUtil.base64AndM8DecodeString("m82N2uXR4sSx25vc9v3y1fyr"), EndecodeUtil.base64AndM8DecodeString("jYGL0Lfo88HXgdqE47z0xY2OiIrk6qeW39qIgrK8oMXovw=="), SystemContextHolder.getApplicationContext(), new AidEventListener(this, new String[1]));
        }
    }
}
