/*
 * Holds an activity id and its entries, each a title and an image URL; ConfigParser.parseActivity
 * fills it.
 */
package com.uc.infoflow.business.qiqu.config;

import java.util.ArrayList;
import java.util.List;

public final class ActivityGroup {
    private final int pageSize = 25;
    public String activityId;
    /**
     * ActivityItem is an inner class, so each entry has to be created through an ActivityGroup
     * instance.
     */
    public List items = new ArrayList();

    public final class ActivityItem {
        public String title;
        public String imageUrl;

        public ActivityItem(String title, String imageUrl) {
            this.title = title;
            this.imageUrl = imageUrl;
        }
    }
}
