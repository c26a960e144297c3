/*
 * Hooks for the stat service. prepareService loads the "infoflow" native library and then
 * initializes UcParamService. onServiceFinish ends the whole process after the base class
 * finishes.
 */
package com.uc.infoflow.base.stat;

import android.os.Process;

import com.uc.business.us.UcParamService;
import com.wa.base.wa.component.WaStatService;

public class RemoteStatService extends WaStatService {
    @Override // com.wa.base.wa.component.WaStatService
    protected final boolean prepareService() {
        try {
            System.loadLibrary("infoflow");
        } catch (Exception | UnsatisfiedLinkError e) {
            return false;
        }
        UcParamService.getInstance().init();
        return true;
    }

    @Override // com.wa.base.wa.component.WaStatService
    protected final void onServiceFinish() {
        super.onServiceFinish();
        // Runs after super so the base class's finishing work happens first. Killing the process
        // ends every component running in it.
        Process.killProcess(Process.myPid());
    }
}
