/*
 * Manages a bounded queue of video preloads on top of the PreLoader library and uploads the
 * preloader's statistics as analytics events. preload validates a source, trims the oldest queued
 * entries so the queue stays within a configurable limit, then registers the new source with
 * PreLoader. The constructor initializes the library and hooks up the statistics listener before
 * any preload.
 */
package com.uc.infoflow.business.media.myvideo.preload;

import com.uc.apollo.Initializer;
import com.uc.apollo.preload.PreLoader;
import com.uc.base.system.SystemContextHolder;
import com.uc.base.util.temp.DeprecatedUtils;
import com.uc.business.ParamUtil;
import com.uc.infoflow.business.media.mediaplayer.model.VideoSource;
import com.uc.util.base.string.StringUtils;
import com.wa.base.wa.WaEntry;
import com.wa.base.wa.WaEventBuilder;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

public class PreloadManager {
    private static int defaultLimit = 3;
    private LinkedList pending = new LinkedList();
    private PreloadTrimmer trimmer = new DefaultTrimmer();
    protected HashMap sourcesByUrl = new HashMap();

    private static final class DefaultTrimmer extends PreloadTrimmer {
        private DefaultTrimmer() {
            super();
        }

        @Override
        public final void trim(LinkedList linkedList, int count) {
            if (linkedList != null) {
                // count is clamped to the list size so removeFirst never runs on an empty list.
                // Each removed source with a non-empty videoId is also dropped from PreLoader,
                // while sourcesByUrl is left unchanged.
                if (count > linkedList.size()) {
                    count = linkedList.size();
                }
                for (int i2 = 0; i2 < count; i2++) {
                    VideoSource videoSource = (VideoSource) linkedList.removeFirst();
                    if (videoSource != null && StringUtils.isNotEmpty(videoSource.videoId)) {
                        PreLoader.remove(videoSource.videoId);
                    }
                }
            }
        }
    }

    private abstract static class PreloadTrimmer {
        private PreloadTrimmer() {
        }

        abstract void trim(LinkedList linkedList, int count);
    }

    public PreloadManager() {
        Initializer.init(SystemContextHolder.getApplicationContext());
        PreLoader.setStatisticUploadListener(new StatisticForwarder(this));
    }

    public final boolean isPreloaded(String url) {
        if (!StringUtils.isNotEmpty(url) || this.sourcesByUrl.get(url) == null) {
            return false;
        }
        return true;
    }

    public int getPreloadLimit() {
        // Read through ParamUtil under the key "iflow_video_preload_once", with defaultLimit (3)
        // as the fallback.
        return ParamUtil.getIntValue("iflow_video_preload_once", defaultLimit);
    }

    public final void preload(VideoSource videoSource) {
        boolean valid;
        if (videoSource == null || !StringUtils.isNotEmpty(videoSource.videoId) || !StringUtils.isNotEmpty(videoSource.getCurrentUrl())) {
            valid = false;
        } else {
            valid = true;
        }
        if (valid) {
            int preloadLimit = getPreloadLimit();
            // Trimming size - limit + 1 entries leaves room for exactly one more. With limit 3 and
            // 3 pending, one is removed and the add brings the queue back to 3; if the limit drops
            // to 1 with 3 pending, all 3 go.
            if (this.pending.size() >= preloadLimit) {
                this.trimmer.trim(this.pending, (this.pending.size() - preloadLimit) + 1);
            }
            new StringBuilder("===================preload : ").append(DeprecatedUtils.getNotNullString(videoSource.mTitle));
            PreLoader.add(videoSource.videoId, videoSource.getCurrentUrl(), videoSource.sourceInfo != null ? videoSource.sourceInfo.headers : null, new PreloadInfoAdapter(this));
            this.pending.add(videoSource);
            // Keyed by videoId, and the first source stored under an id is kept even if the same
            // id is preloaded again.
            if (!this.sourcesByUrl.containsKey(videoSource.videoId)) {
                this.sourcesByUrl.put(videoSource.videoId, videoSource);
            }
        }
    }

    public boolean reportStatistics(HashMap hashMap) {
        if (hashMap == null) {
            return false;
        }
        WaEventBuilder builder = new WaEventBuilder().put("ev_ct", "ct_video_core");
        // Every key and value is cast to String, so a map holding other types fails with
        // ClassCastException before anything is uploaded.
        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
            builder.put((String) entry.getKey(), (String) entry.getValue());
        }
        WaEntry.upload("infoflowdev", builder, new String[0]);
        return true;
    }
}
