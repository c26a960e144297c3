/*
 * Parses the patch_config JSON parameter into a PatchConfig and checks a downloaded patch file
 * against the configured MD5. parse never throws and never returns null. A null string or
 * malformed JSON yields an object whose fields keep their defaults, or whatever was set before the
 * failure. PatchManager reads command, patchVersion, targetApkBuildSeq and patchUrl to decide
 * whether to download, then calls matchesPatchFile before recording or installing a patch.
 */
package com.uc.infoflow.tinker;

import com.uc.util.base.assistant.ExceptionHandler;

import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public final class PatchConfig {
    int command;
    String patchVersion;
    String patchUrl;
    String targetApkBuildSeq;

    private String buildSeq;
    private String patchMd5;

    public static PatchConfig parse(String configStr) {
        PatchConfig cfg = new PatchConfig();
        if (configStr != null) {
            try {
                JSONObject json = new JSONObject(configStr);
                cfg.command = json.optInt("Command");
                cfg.buildSeq = json.optString("TinkerPatchBuildSeq");
                cfg.patchVersion = json.optString("TinkerPatchVersion");
                cfg.patchUrl = json.optString("TinkerPatchUrl");
                cfg.patchMd5 = json.optString("TinkerPatchMd5");
                // The build sequence is the part of patchVersion before the first underscore, so
                // "123_5" gives "123"; a version without an underscore gives the whole string.
                cfg.targetApkBuildSeq = cfg.patchVersion.split("_")[0];
            } catch (Exception e) {
                ExceptionHandler.processSilentException(e);
            }
        }

        return cfg;
    }

    final boolean matchesPatchFile(String filePath) {
        if (patchMd5 == null || patchMd5.length() == 0 || filePath == null) {
            return false;
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(filePath);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            // Each digest byte becomes two lowercase hex digits, for example 0x0a gives "0a". The
            // comparison ignores case and any whitespace around the configured value.
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString().equalsIgnoreCase(patchMd5.trim());
        } catch (Exception e) {
            ExceptionHandler.processSilentException(e);
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
