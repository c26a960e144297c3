/*
 * A mutable data holder that BizConfigStore stores and fills. Every field is public, and only
 * extraParams and each Bar's items start non-null.
 */
package com.uc.infoflow.webcontent.bizcustom.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * How a web window is customised for a business: which business (bizId, bizType), its title,
 * its top bar, bottom bar and menu items, and the extra parameters the URL carried.
 */
public final class BizCustomConfig {

    /** A bar of the window: its style ("hover" floats the top bar over the page) and its items. */
    public static final class Bar {
        public String style;
        /**
         * A raw list. The shown code adds BizCustomItem objects to it.
         */
        public List items = new ArrayList();
    }

    public boolean valid;
    /**
     * Set by BizConfigStore.applyConfig when a stored config was found for the id.
     */
    public boolean customized;
    public String bizId;
    public String bizType;
    public String title;
    /** The stat id of the page the config is shown on (its comment stats carry it). */
    public String pageId;
    public HashMap extraParams = new HashMap();
    public Bar topBar;
    public Bar bottomBar;
    public Bar menuConfig;
}
