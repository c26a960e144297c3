/*
 * Runnable that hands one file path to SystemUtil.scanFile with SystemUtil's context, so the scan
 * runs on whichever thread this task is posted to.
 */
package com.uc.infoflow.business.share;

import com.uc.base.system.SystemUtil;

final class SaveImageTask implements Runnable {
    final ShareImageHelper helper;
    final String path;

    SaveImageTask(ShareImageHelper helper, String path) {
        this.helper = helper;
        this.path = path;
    }

    @Override
    public final void run() {
        SystemUtil.scanFile(SystemUtil.getContext(), path);
    }
}
