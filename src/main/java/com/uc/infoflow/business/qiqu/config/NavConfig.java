/*
 * Holds the parsed navigation list: items collects NavItem objects made by
 * ConfigParser.parseNavItems, and type is fixed at "1".
 */
package com.uc.infoflow.business.qiqu.config;

import java.util.ArrayList;
import java.util.List;

public final class NavConfig {
    public final String type = "1";
    public List items = new ArrayList();

    /**
     * An inner class, so each NavItem is created through a NavConfig instance, as in navConfig.new
     * NavItem(...).
     */
    public final class NavItem {
        public String id;
        public String mText;
        public String mUrl;
        public boolean activity;

        public NavItem(String id, String text, String url, boolean isActivity) {
            this.id = id;
            mText = text;
            mUrl = url;
            activity = isActivity;
        }

        /**
         * Used when the JSON entry has no isActivity key, so such items never count as activities.
         */
        public NavItem(String id, String text, String url) {
            this.id = id;
            mText = text;
            mUrl = url;
            activity = false;
        }
    }
}
