package com.uc.infoflow.business.media;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * A process-wide set of recommended video ids, filled by RecommendVideoCallback.
 */
public final class ArticleIdSet {
    // Singleton Accessor
    public static final class Holder {
        // Instance
        private static ArticleIdSet instance = new ArticleIdSet();

        // Return Instance
        public static ArticleIdSet getInstance() {
            return instance;
        }
    }

    Set ids = new HashSet();

    private ArticleIdSet() {
    }

    /**
     * Ids collected from loaded recommended videos.
     *
     * @param id ArticleId
     * @return whether the set contains this id
     */
    public final boolean containsId(String id) {
        // Empty or null ids are never reported as contained.
        return !TextUtils.isEmpty(id) && ids.contains(id);
    }
}
