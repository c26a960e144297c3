/*
 * Chooses the MD5 value for an upgrade check and passes it to the caller's callback, with
 * overrideMd5 replacing targetFileMd5 whenever it is non-empty. The callback runs synchronously,
 * and its path parameter receives that checksum string.
 */
package com.uc.infoflow.base.download.business;

import com.uc.infoflow.base.upgrade.model.UpgradeModel;
import com.uc.util.base.string.StringUtils;

public class DownloadVerifyHelper {
    public interface IVerifyCallback {
        void onVerifyFinished(String path);
    }

    private String mPrefix = "";
    private int mMaxRetries = 10;


    public static void dispatchVerifyResult(UpgradeModel upgradeInfo, IVerifyCallback callback) {
        String targetFileMd5 = upgradeInfo.targetFileMd5;
        if(!StringUtils.isEmpty(upgradeInfo.overrideMd5)) {
            targetFileMd5 = upgradeInfo.overrideMd5;
        }
        callback.onVerifyFinished(targetFileMd5);
    }

    private boolean DEBUG = true;
    private String TAG = DownloadVerifyHelper.class.getSimpleName();

}
