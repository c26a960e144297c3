/*
 * Video constants: where playback was started from, which entrance a video came in by, and which
 * player backend renders it. VideoEntrance wraps one VideoFromType so it can be passed, compared
 * and serialized as a value.
 */
package com.uc.infoflow.business.media.constant;

import java.io.Serializable;

public final class VideoConstant {
    public enum PlayFrom {
        unknow,
        fileManager,
        selectEpisodes,
        swtichQuality,
        httpVideo,
        flash,
        page,
        ucvideo,
        injectJs,
        iqiyi,
        history,
        thirdparty,
        cached,
        local,
        related,
        related_preloaded,
        localRelated,
        downloadBanner,
        downloadManager,
        downloadNotification,
        infoFlowWebPage;
    }

    public static class VideoEntrance implements Serializable{
        public VideoFromType videoFromType = VideoFromType.TYPE_DEFUALT;

        private VideoEntrance() {
        }

        public static VideoEntrance create() {
            return new VideoEntrance();
        }

        /**
         * A null type falls back to TYPE_DEFUALT, the same value create() leaves in place, so
         * entrances built either way carry a non-null type.
         */
        public static VideoEntrance of(VideoFromType videoFromType) {
            VideoEntrance videoEntrance = new VideoEntrance();
            if (videoFromType != null)
                videoEntrance.videoFromType = videoFromType;
            else
                videoEntrance.videoFromType = VideoFromType.TYPE_DEFUALT;
            return videoEntrance;
        }

        public boolean equals(Object obj) {
            if (obj instanceof VideoEntrance) {
                VideoEntrance entrance = (VideoEntrance) obj;
                return videoFromType == entrance.videoFromType || videoFromType == null || videoFromType.equals(entrance.videoFromType);
            }

            return false;
        }

        /**
         * Hashes by enum ordinal, so TYPE_DEFUALT hashes to 0 and TYPE_IMMERSION to 5; equal types
         * give equal hashes.
         */
        public int hashCode() {
            return 0 + (videoFromType == null ? 0 : videoFromType.ordinal());
        }

        public String toString() {
            return "videoFromType:" + videoFromType;
        }
    }

    public enum VideoFromType {
        TYPE_DEFUALT(-1), TYPE_CARD(0), TYPE_CONTENT(1), TYPE_SHELL(2), TYPE_CORE(3), TYPE_IMMERSION(4);

        /**
         * Numeric code from -1 to 4 given at declaration; it has no getter here, and hashing uses
         * the ordinal instead.
         */
        private int code;

        VideoFromType(int code) {
            this.code = code;
        }
    }

    public enum VideoViewType {
        UNKNOWN,
        SYSTEM,
        VITAMIO,
        SYSTEM_UC,
        APOLLO,
        SYSTEM_MULTI_THREAD
    }
}
