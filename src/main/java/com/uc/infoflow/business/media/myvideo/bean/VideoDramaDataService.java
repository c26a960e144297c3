/*
 * Keeps the downloaded-drama list in memory, loaded once from DataService under the
 * "my_video"/"video_icon" keys. Callers add or update entries by video id, and the list is written
 * back only when saveData is called.
 */
package com.uc.infoflow.business.media.myvideo.bean;

import com.uc.browser.DataService;
import com.uc.util.base.string.StringUtils;

import java.util.Iterator;

public final class VideoDramaDataService {
    private DataService dataService = null;
    private DownloadDramaData dramaData = null;

    /**
     * Ordinals run from 0 to 5. updateDrama accepts a new videoType for an existing entry only in
     * 1 to 5, so unknown (0) or any out-of-range value keeps the old type.
     */
    public enum DramaType {
        unknown,
        movie,
        teleplay,
        cartoon,
        variety,
        shortVideo
    }

    /** Starts from the dramas saveData stored, or an empty list when there are none. */
    public VideoDramaDataService() {
        this.dramaData = DataService.loadData("my_video", "video_icon", DownloadDramaData.class);
        if (this.dramaData == null) {
            this.dramaData = new DownloadDramaData();
        }
    }

    public final void updateDrama(int videoId, String uri, String title, int videoType) {
        // A null or empty uri changes nothing. Otherwise the first non-null item with a matching
        // videoId is updated, and when none matches a new item is appended with all four arguments
        // as given, including an unchecked videoType and a possibly null title.
        if (!StringUtils.isEmpty(uri)) {
            Iterator it = this.dramaData.dramaList.iterator();
            DownloadDramaItem downloadDramaItem = null;
            while (it.hasNext()) {
                DownloadDramaItem next = (DownloadDramaItem) it.next();
                if (next != null && videoId == next.videoId) {
                    downloadDramaItem = next;
                    break;
                }
            }
            if (downloadDramaItem == null) {
                DownloadDramaItem downloadDramaItem2 = new DownloadDramaItem();
                downloadDramaItem2.setUri(uri);
                downloadDramaItem2.videoId = videoId;
                downloadDramaItem2.setTitle(title);
                downloadDramaItem2.videoType = videoType;
                this.dramaData.dramaList.add(downloadDramaItem2);
                return;
            }
            if (!StringUtils.isEmpty(uri)) {
                downloadDramaItem.setUri(uri);
            }
            if (!StringUtils.isEmpty(title)) {
                downloadDramaItem.setTitle(title);
            }
            if (DramaType.unknown.ordinal() < videoType && videoType < DramaType.values().length) {
                downloadDramaItem.videoType = videoType;
            }
        }
    }

    public final void saveData() {
        DataService.save("my_video", "video_icon", this.dramaData);
    }
}
