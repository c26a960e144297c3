// Stand-in for the Tinker hot-patch engine: told of each step of applying a patch; logs it.
package com.tencent.tinker.lib.reporter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.tinker.loader.shareutil.SharePatchInfo;

import java.io.File;
import java.util.List;

public class DefaultPatchReporter {
    private static final String TAG = "Tinker.DefaultPatchReporter";
    protected final Context context;

    public DefaultPatchReporter(Context context) {
        this.context = context;
    }

    public void onPatchServiceStart(Intent intent) {
        Log.i(TAG, "patchReporter onPatchServiceStart");
    }

    public void onPatchDexOptFail(File patchFile, List<File> dexFiles, Throwable t) {
        Log.i(TAG, "patchReporter onPatchDexOptFail: " + patchFile, t);
    }

    public void onPatchException(File patchFile, Throwable e) {
        Log.i(TAG, "patchReporter onPatchException: " + patchFile, e);
    }

    public void onPatchInfoCorrupted(File patchFile, String oldVersion, String newVersion) {
        Log.i(TAG, "patchReporter onPatchInfoCorrupted: old " + oldVersion + ", new " + newVersion);
    }

    public void onPatchPackageCheckFail(File patchFile, int errorCode) {
        Log.i(TAG, "patchReporter onPatchPackageCheckFail: " + errorCode);
    }

    public void onPatchResult(File patchFile, boolean success, long cost) {
        Log.i(TAG, "patchReporter onPatchResult: " + success + ", cost " + cost);
    }

    public void onPatchTypeExtractFail(File patchFile, File extractTo, String filename, int fileType) {
        Log.i(TAG, "patchReporter onPatchTypeExtractFail: " + filename + ", type " + fileType);
    }

    public void onPatchVersionCheckFail(File patchFile, SharePatchInfo oldPatchInfo, String patchFileVersion) {
        Log.i(TAG, "patchReporter onPatchVersionCheckFail: " + patchFileVersion);
    }
}
