/*
 * Keeps the video channel's article list in a static field that setArticles replaces whole.
 * getInstance hands out one instance, but the list and count are static.
 */
package com.uc.infoflow.channel.widget.video.cards;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton created lazily through the initialization-on-demand holder idiom.
 */
public final class VideoDataHolder {

    static List articles = new ArrayList();

    public static VideoDataHolder getInstance() {
        return InstanceHolder.instance;
    }

    private VideoDataHolder() {
    }

    public static void setArticles(List list) {
        // The list is stored without copying, so later changes to it show up in getCount and the
        // proxy.
        articles = list;
    }

    public static int getCount() {
        return articles.size();
    }

    private static final class InstanceHolder {
        private static final VideoDataHolder instance = new VideoDataHolder();
    }
}
