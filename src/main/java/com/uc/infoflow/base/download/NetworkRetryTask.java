package com.uc.infoflow.base.download;

import com.uc.infoflow.base.download.net.HttpRequests;

import java.util.TimerTask;

final class NetworkRetryTask extends TimerTask {
    final DownloadController owner;

    NetworkRetryTask(DownloadController downloadController) {
        this.owner = downloadController;
    }

    /**
     * Each run counts one reachability test. On success it resumes the tasks paused for want of a
     * network and stops the probing; after ten failed probes it stops probing too.
     */
    public final void run() {
        this.owner.networkTestCount++;
        this.owner.lastNetworkTestTime = System.currentTimeMillis();
        if (HttpRequests.isReachable("http://m.facebook.com")) {
            new StringBuilder("TestNetwork 网络是通的,恢复下载。测试网络次数：").append(this.owner.networkTestCount);
            this.owner.resumeTasks(null, false, 18);
            this.owner.stopNetworkTest();
            return;
        }
        new StringBuilder("TestNetwork 网络是不通的,等待下次测试。测试网络次数：").append(this.owner.networkTestCount);
        if (this.owner.networkTestCount >= 10) {
            this.owner.stopNetworkTest();
        }
    }
}
