/*
 * Records hot-patch stat events under the "infoflowdev" category, each with ev_ct "patch" and an
 * ev_ac that names the step. Most methods go through record, which adds at most one key-value
 * pair. The result and install stats build their bodies themselves because they carry several
 * fields. Booleans are always sent as "1" or "0".
 */
package com.uc.infoflow.tinker;

import com.wa.base.wa.WaBodyBuilder;
import com.wa.base.wa.WaEntry;

/**
 * Stat events of the hot patch: its config, download, install and the patch service's results.
 */
final class PatchStatistics {

    /**
     * A null key sends only the action. With a key, a null value is sent as an empty string, so
     * statPatchEvent("x", null) records x="".
     */
    private static void record(String action, String key, String value) {
        WaBodyBuilder body = new WaBodyBuilder().put("ev_ct", "patch").put("ev_ac", action);
        if (key != null) {
            body.put(key, value == null ? "" : value);
        }
        WaEntry.record("infoflowdev", body.finishBody(), new String[0]);
    }

    static void statPatchEvent(String event, String value) {
        record("event", event, value);
    }

    static void statPatchState() {
        record("state", null, null);
    }

    static void statPatchConfig(PatchConfig config) {
        // A null config is still recorded, with p_ver as an empty string.
        record("config", "p_ver", config == null ? "" : config.patchVersion);
    }

    static void statDownloadStart() {
        record("download_start", null, null);
    }

    /** result 1 is a downloaded and verified patch, 0 a failed one. */
    static void statDownloadResult(int result) {
        record("download_result", "result", String.valueOf(result));
    }

    static void statPatchServiceStart() {
        record("service_start", null, null);
    }

    static void statDexOptFail() {
        record("dexopt_fail", null, null);
    }

    static void statPatchException() {
        record("exception", null, null);
    }

    static void statPatchInfoCorrupted() {
        record("info_corrupted", null, null);
    }

    static void statPackageCheckFail(int errorCode) {
        record("package_check_fail", "code", String.valueOf(errorCode));
    }

    static void statPatchResult(String path, long cost, boolean success) {
        // Cost is sent as decimal text, so a cost of 1500 goes out as "1500".
        WaEntry.record("infoflowdev", new WaBodyBuilder().put("ev_ct", "patch").put("ev_ac", "result").put("path", path).put("cost", String.valueOf(cost)).put("success", success ? "1" : "0").finishBody(), new String[0]);
    }

    static void statTypeExtractFail() {
        record("type_extract_fail", null, null);
    }

    static void statVersionCheckFail() {
        record("version_check_fail", null, null);
    }

    static void statInstallResult(boolean success, boolean background) {
        WaEntry.record("infoflowdev", new WaBodyBuilder().put("ev_ct", "patch").put("ev_ac", "install").put("success", success ? "1" : "0").put("background", background ? "1" : "0").finishBody(), new String[0]);
    }
}
