/*
 * Mutable data holders for a drama's episode list: DramaData describes the whole series with its
 * paging and follow state, DramaDetail describes one episode, and two enums classify the series
 * and the source of the list.
 */
package com.uc.infoflow.business.media.mediaplayer;

import java.util.List;

public final class DramaData {
    public List dramaList;
    public String dramaId;
    public String mTitle;
    public boolean hasMore;
    public SourceType sourceType;
    public DramaType dramaType;
    public int episodeIndex;
    public int totalCount;
    public boolean isFollowed;
    public int followState;
    public String sourceName;
    public String sourceUrl;

    public static enum DramaType {
        cannotFollow(3),
        seriesCanFollow(1),
        unknown(4),
        varietyCanFollow(2),
        related(100),
        local(101);

        /**
         * Numeric code; declaration order differs from code order, so ordinal() does not equal it
         * (cannotFollow has ordinal 0 but code 3).
         */
        private int code;

        /**
         * Maps codes 1, 2, 3, 4 and 100 to their types; any other code returns null, so callers
         * must check the result.
         */
        public static DramaType fromCode(int i) {
            DramaType st = null;
            switch (i) {
            case 1:
                st = seriesCanFollow;
                break;
            case 2:
                st = varietyCanFollow;
                break;
            case 3:
                st = cannotFollow;
                break;
            case 4:
                st = unknown;
                break;
            case 100:
                st = related;
                break;
            }

            return st;
        }

        DramaType(int code) {
            this.code = code;
        }
    }

    public static enum SourceType {
        jsRelated,
        smRelated,
        episodes;
    }

    public static final class DramaDetail {
        public int dramaDuration;
        public String dramaUrl;
        public String videoId;
        public String dramaName;
        public String dramaCover;
        public int dramaIndex;
        public boolean isFollowed;
        public String mTitle;
        public int mDuration;
        public boolean isSelected;
    }
}
