/*
 * Drives the patch lifecycle: it reads the patch_config parameter, decides whether to download a
 * new patch, verifies the download, hands it to Tinker, and cleans or retries installs.
 * PatchConfigListener and the patch-check notification both enter through checkPatchUpgrade, which
 * stores the parsed config in patchConfig. handleAction and installPatch verify against that
 * config, so nothing installs before a check has run. Two KeyValueStore entries keep state between
 * runs: the version of the last verified patch and a count of installPatch calls.
 */
package com.uc.infoflow.tinker;

import android.os.Message;

import com.uc.base.system.PackageInfoListener;
import com.uc.base.system.context.AppContext;
import com.uc.business.us.UcParamService;
import com.uc.framework.MsgIds;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.BaseController;
import com.uc.framework.core.Environment;
import com.uc.framework.core.Notification;
import com.uc.infoflow.base.download.business.InfoFlowDownloader;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.Params;
import com.uc.model.KeyValueStore;
import com.uc.util.base.file.FileUtils;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;

public final class PatchManager extends BaseController implements IUiObserver {
    private PatchConfig patchConfig;
    private boolean upgradeStarted = false;

    private UcParamService.IUcParamChangeListener paramChangeListener;
    PatchDownloader patchDownloader;

    public PatchManager(Environment env) {
        super(env);
        paramChangeListener = new PatchConfigListener(this);
        patchDownloader = new PatchDownloader(this);
        UcParamService.getInstance().addListener("patch_config", paramChangeListener);
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == MsgIds.MSG_CLEAN_TINKER_PATCH) {
            cleanPatch();
        }
    }

    @Override
    public final void notify(Notification notification) {
        if (NotificationIds.NOTIFY_PATCH_CHECK == notification.id) {
            String enable = UcParamService.getInstance().getUcParam("enable_patch");
            // A value of "0" disables patching: an existing patch is cleaned only when Tinker's LI
            // is true, and nothing is downloaded or retried.
            if ("0".equals(enable)) {
                com.tencent.tinker.lib.tinker.Tinker pm = com.tencent.tinker.lib.tinker.Tinker.with(AppContext.getApplicationContext());
                if (pm.LI) {
                    cleanPatch();
                }
            } else if (!this.checkPatchUpgrade()) {
                new StringBuilder("checkPatchInstall installCount ").append(KeyValueStore.getIntValue("4AA3483D57F83F529E0E6706317AC82E", 0));
                if (!StringUtils.isEmpty(KeyValueStore.getStringValue("5AF44F3063DEFCDD87FC36821C997901")) && !com.tencent.tinker.lib.tinker.Tinker.with(AppContext.getApplicationContext()).LI) {
                    // Retries stop once the counter reaches 3. For example, with the counter at 2
                    // one retry raises it to 3, and every later check only reports of_install with
                    // "3".
                    if (KeyValueStore.getIntValue("4AA3483D57F83F529E0E6706317AC82E", 0) >= 3) {
                        PatchStatistics.statPatchEvent("of_install", String.valueOf(KeyValueStore.getIntValue("4AA3483D57F83F529E0E6706317AC82E", 0)));
                    } else {
                        ThreadManager.post(ThreadManager.THREAD_BACKGROUND, new PatchFileCheckTask(this));
                    }
                }
            }
        } else if (NotificationIds.NOTIFY_PATCH_STATE_RESET == notification.id) {
            // On the first start of a new app version the counter and the recorded version are
            // cleared, so the previous build's patch neither blocks newer versions nor triggers
            // retries.
            if (PackageInfoListener.isFirstStartOfNewVersion(this.mContext)) {
                KeyValueStore.setIntValue("4AA3483D57F83F529E0E6706317AC82E", 0);
                KeyValueStore.setStringValue("5AF44F3063DEFCDD87FC36821C997901", "");
            }

            PatchStatistics.statPatchState();
        }
    }

    /**
     * Returns true only when it has just requested a download. The checks run in order: a command
     * of -1 rolls back, the build sequence taken from patchVersion must equal the fixed string,
     * the version must be newer than the recorded one, and upgradeStarted must still be false,
     * which allows one download per instance.
     */
    final boolean checkPatchUpgrade() {
        boolean ret;
        this.patchConfig = PatchConfig.parse(UcParamService.getInstance().getUcParam("patch_config"));
        new StringBuilder("checkPatchUpgrade TargetApkBuildSeq ").append(this.patchConfig.targetApkBuildSeq).append(" PatchVersion ").append(this.patchConfig.patchVersion);
        PatchStatistics.statPatchConfig(this.patchConfig);
        if (this.patchConfig.command == -1) {
            cleanPatch();
            PatchStatistics.statPatchEvent("rollback", "");
            ret = false;
        } else if (!StringUtils.equals("190524141512", this.patchConfig.targetApkBuildSeq)) {
            PatchStatistics.statPatchEvent("b_seq_mismatch", "190524141512");
            ret = false;
        } else if (!isNewerVersion(this.patchConfig.patchVersion, KeyValueStore.getStringValue("5AF44F3063DEFCDD87FC36821C997901"))) {
            PatchStatistics.statPatchEvent("p_ver_mismatch", KeyValueStore.getStringValue("5AF44F3063DEFCDD87FC36821C997901"));
            ret = false;
        } else if (this.upgradeStarted) {
            ret = false;
        } else {
            this.upgradeStarted = true;
            PatchStatistics.statDownloadStart();
            this.patchDownloader.downloadUrl = this.patchConfig.patchUrl;
            // The old file is removed before the new download is requested, and the counter is
            // reset so the new patch gets its own retries.
            FileUtils.delete(this.patchDownloader.getPatchFilePath());
            InfoFlowDownloader.getInstance().sendStatEvent(this.patchDownloader.downloadUrl, this.patchDownloader.patchDir, this.patchDownloader.patchFileName);
            KeyValueStore.setIntValue("4AA3483D57F83F529E0E6706317AC82E", 0);
            ret = true;
        }

        return ret;
    }

    /**
     * Compares the integers after the first underscore, so "123_5" is newer than "123_3". An empty
     * recorded version makes any version newer; a missing underscore or any exception while
     * parsing makes it not newer.
     */
    private static boolean isNewerVersion(String newPatchVer, String oldPatchVer) {
        boolean ret;
        if (!StringUtils.isEmpty(oldPatchVer)) {
            try {
                ret = StringUtils.parseInt(newPatchVer.split("_")[1]) > StringUtils.parseInt(oldPatchVer.split("_")[1]);
            } catch (Exception e) {
                ret = false;
            }
        } else {
            ret = true;
        }

        return ret;
    }

    /**
     * Clearing the recorded version makes the next config count as newer and keeps the retry path
     * in notify idle until another patch is verified.
     */
    private static void cleanPatch() {
        KeyValueStore.setStringValue("5AF44F3063DEFCDD87FC36821C997901", "");
        com.tencent.tinker.lib.tinker.Tinker.with(AppContext.getApplicationContext()).cleanPatch();
    }

    @Override
    public final boolean handleAction(int actionId, Params param1, Params param2) {
        switch (actionId) {
            case 537:
                // A file that fails the MD5 check, or that arrives before any config was parsed,
                // is deleted and recorded as failed. Only a verified file has its version stored
                // and is installed.
                if (patchConfig == null || !patchConfig.matchesPatchFile(this.patchDownloader.getPatchFilePath())) {
                    PatchStatistics.statDownloadResult(0);
                    FileUtils.delete(this.patchDownloader.getPatchFilePath());
                    break;
                }
                PatchStatistics.statDownloadResult(1);
                KeyValueStore.setStringValue("5AF44F3063DEFCDD87FC36821C997901", this.patchConfig.patchVersion);
                installPatch();
                break;
            case 538:
                PatchStatistics.statDownloadResult(0);
                break;
        }

        return false;
    }

    final void installPatch() {
        if (patchConfig == null || !patchConfig.matchesPatchFile(this.patchDownloader.getPatchFilePath())) {
            return;
        }
        KeyValueStore.setIntValue("4AA3483D57F83F529E0E6706317AC82E", KeyValueStore.getIntValue("4AA3483D57F83F529E0E6706317AC82E", 0) + 1);
        com.tencent.tinker.lib.tinker.TinkerInstaller.onReceiveUpgradePatch(AppContext.getApplicationContext(), this.patchDownloader.getPatchFilePath());
    }
}
