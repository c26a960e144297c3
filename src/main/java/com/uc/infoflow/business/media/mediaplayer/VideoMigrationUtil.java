/*
 * init may be called many times, but a synchronized static flag lets only the first call schedule
 * the cleanup. The background job deletes the apollo_tmp folder under the data dir, which is the
 * temporary folder VideoSoUpgradeService extracts through.
 */
package com.uc.infoflow.business.media.mediaplayer;

import com.MelvaLor.Apollo.util.ContextUtils;
import com.uc.base.system.SystemContextHolder;
import com.uc.util.base.file.FileUtils;
import com.uc.util.base.thread.ThreadManager;

/**
 * Start-up cleanup of the video player library: a library extraction cut off by the last exit
 * leaves its temporary folder behind, which is removed once per run before a new one can start.
 */
final class VideoMigrationUtil {
    private static boolean done;

    private VideoMigrationUtil() {
    }

    static synchronized void init() {
        if (done) {
            return;
        }
        // Set before the job runs, so a cleanup skipped because an extraction is under way is not
        // retried until the process restarts.
        done = true;
        ThreadManager.execute(new Runnable() {
            @Override
            public void run() {
                // Leaves the folder alone while an extraction is using it.
                if (VideoSoUpgradeService.getInstance().extractor.isExtracting) {
                    return;
                }
                String dataDir = ContextUtils.getDataDir(SystemContextHolder.AppContext.getContext());
                FileUtils.delete(dataDir + "apollo_tmp/");
            }
        });
    }
}
