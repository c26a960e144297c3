// Stand-in for the Tinker hot-patch engine: the reporter told of each step of applying a patch; it logs
// each step.
package com.tencent.tinker.lib.reporter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.tinker.loader.shareutil.SharePatchInfo;

import java.io.File;
import java.util.List;

/**
 * Every callback here only writes one info-level log line, unlike Tinker's reporter, whose failure
 * callbacks also act: for example, its onPatchInfoCorrupted cleans the installed patch.
 */
public class DefaultPatchReporter {
    private static final String TAG = "Tinker.PatchReporter";
    protected final Context context;

    public DefaultPatchReporter(Context context) {
        this.context = context;
    }

    public void onPatchServiceStart(Intent intent) {
        Log.i(TAG, "patch service start");
    }

    public void onPatchDexOptFail(File patchFile, List<File> dexFiles, Throwable t) {
        Log.i(TAG, "dex opt fail: " + patchFile, t);
    }

    public void onPatchException(File patchFile, Throwable e) {
        Log.i(TAG, "patch exception: " + patchFile, e);
    }

    public void onPatchInfoCorrupted(File patchFile, String oldVersion, String newVersion) {
        Log.i(TAG, "patch info corrupted: " + oldVersion + " -> " + newVersion);
    }

    public void onPatchPackageCheckFail(File patchFile, int errorCode) {
        Log.i(TAG, "package check fail: " + errorCode);
    }

    public void onPatchResult(File patchFile, boolean success, long cost) {
        Log.i(TAG, "patch result: " + success + ", cost " + cost);
    }

    public void onPatchTypeExtractFail(File patchFile, File extractTo, String filename, int fileType) {
        Log.i(TAG, "extract fail: " + filename + ", type " + fileType);
    }

    public void onPatchVersionCheckFail(File patchFile, SharePatchInfo oldPatchInfo, String patchFileVersion) {
        Log.i(TAG, "version check fail: " + patchFileVersion);
    }
}
