/*
 * Worker-thread job posted by startZipDownload that keeps the archive directory only when
 * KeyValueStore holds the current URL and the MD5-named archive exists with non-zero length.
 * Otherwise it deletes the whole directory and recreates it. It then reports stage 0 and passes
 * the URL, the directory and an MD5-based ".tmp" file name to InfoFlowDownloader.sendStatEvent.
 * When the install is current it does nothing further.
 */
package com.uc.infoflow.business.piczip;

import com.uc.infoflow.base.download.business.InfoFlowDownloader;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.model.KeyValueStore;
import com.uc.util.base.endecode.Md5Utils;
import com.uc.util.base.file.FileUtils;
import com.uc.util.base.string.StringUtils;

import java.io.File;

final class StaleZipCleaner implements Runnable {
    final PicZipManager manager;

    StaleZipCleaner(PicZipManager picZipManager) {
        this.manager = picZipManager;
    }

    @Override
    public final void run() {
        boolean upToDate;
        String url = this.manager.zipUrl;
        File file = new File(this.manager.zipDir + PicZipManager.hashUrl(url));
        String stringValue = KeyValueStore.getStringValue("A3419CE67E10F28D16E863CBD93D0D89");
        if (StringUtils.equals(stringValue, url) && file.exists() && file.length() > 0) {
            upToDate = true;
        } else {
            StringBuilder stringBuilder = new StringBuilder("删除上次下载文件：url相等：");
            stringBuilder.append(StringUtils.equals(stringValue, url)).append(" lastURL:").append(stringValue).append(" nowURL:").append(url).append(" 文件存在：").append(file.exists()).append(" 文件大小:").append(file.length());
            // Removes the unpacked images too, so image lookups miss until a new install finishes.
            FileUtils.delete(this.manager.zipDir);
            file = new File(this.manager.zipDir);
            if (!file.exists()) {
                file.mkdirs();
            }
            upToDate = false;
        }
        if (!upToDate) {
            InfoFlowStatReporter.getInstance();
            InfoFlowStatReporter.reportPicZipDownload(0, null);
            InfoFlowDownloader.getInstance();
            InfoFlowDownloader.sendStatEvent(this.manager.zipUrl, this.manager.zipDir, Md5Utils.getMD5(this.manager.zipUrl) + ".tmp");
        }
    }
}
