/*
 * Holds one shared set of ArticleFilter instances and runs them in a fixed order over a list of
 * cards. apply chooses the batch filters for freshly loaded cards, or the list filters for the
 * whole merged list. Each filter's process then gets the same list and feature map in turn, so
 * later filters see what earlier ones did.
 */
package com.uc.application.infoflow.model.util;

import com.uc.application.infoflow.model.util.articlefilter.ArticleFilter;
import com.uc.application.infoflow.model.util.articlefilter.ChannelGroupBuilder;
import com.uc.application.infoflow.model.util.articlefilter.FeatureGrouper;
import com.uc.application.infoflow.model.util.articlefilter.GalleryGrouper;
import com.uc.application.infoflow.model.util.articlefilter.HighlightMarker;
import com.uc.application.infoflow.model.util.articlefilter.PairGrouper;
import com.uc.application.infoflow.model.util.articlefilter.SeriesGrouper;
import com.uc.application.infoflow.model.util.articlefilter.SlotAssigner;
import com.uc.application.infoflow.model.util.articlefilter.SpecialTopicGrouper;
import com.uc.application.infoflow.model.util.articlefilter.TopicGrouper;
import com.uc.application.infoflow.model.util.articlefilter.VideoGrouper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the list filters over a channel's cards. A new batch is grouped (groups, features,
 * galleries, topics, videos, series, specials, pairs); the whole list, after the merge, gets its
 * highlight marks and slot styles.
 */
public final class ArticleListFilter {
    /**
     * A single instance, so the filter objects are reused across every call and channel.
     */
    private static final ArticleListFilter INSTANCE = new ArticleListFilter();

    private final ArticleFilter[] batchFilters = {
            new ChannelGroupBuilder(), new FeatureGrouper(), new GalleryGrouper(), new TopicGrouper(),
            new VideoGrouper(), new SeriesGrouper(), new SpecialTopicGrouper(), new PairGrouper()
    };
    private final ArticleFilter[] listFilters = {
            new HighlightMarker(), new SlotAssigner()
    };

    private ArticleListFilter() {
    }

    public static ArticleListFilter getInstance() {
        return INSTANCE;
    }

    public final void apply(List articles, Map features, boolean wholeList) {
        if (articles == null) {
            return;
        }
        // A HashMap is passed through as is, so a filter's changes to it reach the caller. Any
        // other Map is copied first, and changes stay in the copy. A null map throws a
        // NullPointerException from the HashMap copy constructor.
        HashMap featureMap = features instanceof HashMap ? (HashMap) features : new HashMap(features);
        for (ArticleFilter filter : wholeList ? this.listFilters : this.batchFilters) {
            filter.process(articles, featureMap);
        }
    }
}
