/*
 * Every bind returns the same stub from the DownloadManager singleton whatever the intent, so all
 * clients share one manager.
 */
package com.uc.base.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service the download proxy binds to: it hands out the download manager's IDownloadService.
 */
public class DownloadService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return DownloadManager.getInstance().serviceStub;
    }
}
