/*
 * Holds where the patch file is downloaded and forwards download status for the current patch URL
 * to the observer, which is PatchManager. The constructor registers with InfoFlowDownloader, so
 * every download reports here, and statuses for other URLs are filtered out by comparing with
 * downloadUrl.
 */
package com.uc.infoflow.tinker;

import com.uc.infoflow.base.download.business.InfoFlowDownloadListener;
import com.uc.infoflow.base.download.business.InfoFlowDownloader;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.base.system.StorageLocator;
import com.uc.util.base.string.StringUtils;

import java.io.File;

public final class PatchDownloader implements InfoFlowDownloadListener {
    String patchDir = StorageLocator.getRootPath() + "tkpatch/";
    String patchFileName = "patch_info.tk";
    String downloadUrl;

    private IUiObserver uiObserver;

    public PatchDownloader(IUiObserver observer) {
        InfoFlowDownloader.getInstance().addListener(this);
        uiObserver = observer;
    }

    @Override
    public final void onUpdateDownloadStatus(String url, int statusCode, float speed) {
        if (StringUtils.equals(url, downloadUrl)) {
            switch (statusCode) {
                // Status 1005 becomes action 537, which PatchManager answers by verifying and
                // installing the file; 1006 becomes 538, which is recorded as a failed download.
                case 1005:
                    this.uiObserver.handleAction(537, null, null);
                    break;
                case 1006:
                    this.uiObserver.handleAction(538, null, null);
                    break;
            }
        }
    }

    public final String getPatchFilePath() {
        return patchDir + File.separator + patchFileName;
    }
}
