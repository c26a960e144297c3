/*
 * Receives Tinker's patch result in the patch service, records it, and restarts the app so a
 * successful patch takes effect. The patch service process is killed as soon as a result arrives.
 * After a success the raw patch file is deleted. If a restart is needed, it happens at once when
 * the app is in the background; otherwise it waits for the screen to turn off through
 * ScreenOffRestarter, which calls restartProcess.
 */
package com.uc.infoflow.tinker;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.util.TinkerLog;
import com.uc.base.crash.CrashWrapper;
import com.uc.base.system.context.AppContext;
import com.wa.base.wa.WaEntry;

import java.io.File;
import java.util.List;

public class TinkerResultService extends DefaultTinkerResultService {
    public static final int INSTALL_SUCCESS = 1;
    public static final int INSTALL_FAIL = 0;
    private static final String TAG = "TinkerResultService";

    @Override
    public void onPatchResult(PatchResult patchResult) {
        // A null result is ignored: nothing is logged, recorded or killed.
        if (null == patchResult) {
            return;
        }

        TinkerLog.i(TAG, "SampleResultService receive result: %s", patchResult.toString());
        com.tencent.tinker.lib.util.TinkerServiceInternals.killTinkerPatchServiceProcess(getApplicationContext());
        Handler mainHandler = new Handler(Looper.getMainLooper());
        PatchStatistics.statInstallResult(patchResult.isSuccess, Utils.isInBackground());

        if (patchResult.isSuccess) {
            //first clear patch
            deleteRawPatchFile(new File(patchResult.rawPatchFilePath));
            if (checkIfNeedKill(patchResult)) {
                if (Utils.isInBackground()) {
                    TinkerLog.i(TAG, "it is in background, just restart process");
                    restartProcess();
                } else {
                    // restart once the screen turns off
                    TinkerLog.i(TAG, "tinker wait screen to restart process");
                    new Utils.ScreenState(getApplicationContext(), new ScreenOffRestarter(this));
                }
            } else {
                TinkerLog.i(TAG, "I have already install the newly patch version!");
            }
        }
    }

    final void restartProcess() {
        // Crash handling and both statistics buffers are flushed before any process is killed,
        // because this process stops at the final killProcess.
        CrashWrapper.onExit();
        WaEntry.flush(2);
        WaEntry.flush(1);
        TinkerLog.i(TAG, "app is background now, i can kill quietly");
        // 判断有无 SubProcess，如果有就结束 SubProcess
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processList = manager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : processList) {
            // Matching by package name catches the app's other processes. The current pid is
            // skipped so that this process is killed last, after the loop has finished.
            if (processInfo.processName.contains(AppContext.getPackageName())
                && (processInfo.pid != Process.myPid())) {
                Process.killProcess(processInfo.pid);
            }
        }
        Process.killProcess(Process.myPid());
    }
}
