// Stand-in for the Tinker hot-patch engine: the service handed a patch outcome (as the "result_extra"
// extra of its intent).
package com.tencent.tinker.lib.service;

import android.app.IntentService;
import android.content.Intent;

import java.io.File;

public class DefaultTinkerResultService extends IntentService {
    public DefaultTinkerResultService() {
        super("TinkerResultService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Object result = intent == null ? null : intent.getSerializableExtra("result_extra");
        if (result instanceof PatchResult) {
            onPatchResult((PatchResult) result);
        }
    }

    /**
     * Does nothing here, while the real default ends the patch process and removes the raw patch
     * after success.
     */
    public void onPatchResult(PatchResult result) {
    }

    public void deleteRawPatchFile(File rawFile) {
        if (rawFile != null && rawFile.isFile()) {
            rawFile.delete();
        }
    }

    /** A patch applied with success takes effect only in a new process. */
    public boolean checkIfNeedKill(PatchResult result) {
        return result != null && result.isSuccess;
    }
}
