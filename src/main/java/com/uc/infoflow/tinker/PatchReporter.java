/*
 * Extends Tinker's default patch reporter so that each patching callback also feeds
 * PatchStatistics. Every override calls the superclass first, keeping the library's own handling,
 * and then records one event. Only the package-check error code and the result's path, cost and
 * success flag are passed on; all other arguments go to the superclass alone.
 */
package com.uc.infoflow.tinker;

import android.content.Context;
import android.content.Intent;

import com.tencent.tinker.loader.shareutil.SharePatchInfo;

import java.io.File;
import java.util.List;

public final class PatchReporter extends com.tencent.tinker.lib.reporter.DefaultPatchReporter {
    public PatchReporter(Context context) {
        super(context);
    }

    @Override
    public final void onPatchServiceStart(Intent intent) {
        super.onPatchServiceStart(intent);
        // Runs after the superclass call, so the statistic is recorded only once the default start
        // handling has returned without throwing.
        PatchStatistics.statPatchServiceStart();
    }

    @Override
    public final void onPatchDexOptFail(File patchFile, List<File> dexFiles, Throwable throwable) {
        super.onPatchDexOptFail(patchFile, dexFiles, throwable);
        PatchStatistics.statDexOptFail();
    }

    @Override
    public final void onPatchException(File patchFile, Throwable throwable) {
        super.onPatchException(patchFile, throwable);
        PatchStatistics.statPatchException();
    }

    @Override
    public final void onPatchInfoCorrupted(File patchFile, String oldVersion, String newVersion) {
        super.onPatchInfoCorrupted(patchFile, oldVersion, newVersion);
        PatchStatistics.statPatchInfoCorrupted();
    }

    @Override
    public final void onPatchPackageCheckFail(File patchFile, int errorCode) {
        super.onPatchPackageCheckFail(patchFile, errorCode);
        PatchStatistics.statPackageCheckFail(errorCode);
    }

    @Override
    public final void onPatchResult(File patchFile, boolean success, long cost) {
        super.onPatchResult(patchFile, success, cost);
        new StringBuilder("[PatchReporter] onPatchResult ").append(success).append(" cost ").append(cost);
        // The arguments are passed in a different order from the callback: path, then cost, then
        // success.
        PatchStatistics.statPatchResult(patchFile.getPath(), cost, success);
    }

    @Override
    public final void onPatchTypeExtractFail(File patchFile, File extractTo, String filename, int fileType) {
        super.onPatchTypeExtractFail(patchFile, extractTo, filename, fileType);
        PatchStatistics.statTypeExtractFail();
    }

    @Override
    public final void onPatchVersionCheckFail(File patchFile, SharePatchInfo oldPatchInfo, String patchFileVersion) {
        super.onPatchVersionCheckFail(patchFile, oldPatchInfo, patchFileVersion);
        PatchStatistics.statVersionCheckFail();
    }
}
