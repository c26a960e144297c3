/*
 * A process-wide singleton map from business id to config, seeded at class load with the
 * iflow_site entry. putConfig and applyConfig are synchronized on the store, so callers on
 * different threads never see a half-written entry. Configs are kept by reference, so a config
 * passed to applyConfig ends up sharing its Bar objects with the stored one.
 */
package com.uc.infoflow.webcontent.bizcustom;

import com.uc.infoflow.webcontent.bizcustom.bean.BizCustomItem;
import com.uc.infoflow.webcontent.bizcustom.model.BizCustomConfig;

import java.util.HashMap;

/**
 * The business configs known by id. A config resolved from a URL takes the stored settings of
 * its business (type, title, bars) and keeps its own extra parameters.
 */
final class BizConfigStore {
    private static final BizConfigStore instance = new BizConfigStore();
    private final HashMap configs = new HashMap();

    /**
     * The feed's own article pages ("iflow_site", which the article windows apply): the comment
     * item on the bottom bar (the toolbar fills it out with favourite and share) and the share
     * item, behind the title bar's "more" button.
     */
    private BizConfigStore() {
        BizCustomConfig site = new BizCustomConfig();
        site.valid = true;
        site.bizId = "iflow_site";
        site.bottomBar = bar("add_comment_item");
        site.topBar = bar("share_item");
        this.configs.put(site.bizId, site);
    }

    /**
     * Builds a bar with a single item whose name equals its type and which has no title or icon.
     */
    private static BizCustomConfig.Bar bar(String type) {
        BizCustomConfig.Bar bar = new BizCustomConfig.Bar();
        BizCustomItem item = new BizCustomItem();
        item.type = type;
        item.name = type;
        bar.items.add(item);
        return bar;
    }

    static BizConfigStore getInstance() {
        return instance;
    }

    /** A config that names no bars keeps the bars its business has. */
    final synchronized void putConfig(String bizId, BizCustomConfig config) {
        BizCustomConfig stored = (BizCustomConfig) this.configs.get(bizId);
        // A config inherits only when its top bar, bottom bar and menu are all null. Naming even
        // one of them replaces all three, and the others stay null.
        if (stored != null && config.topBar == null && config.bottomBar == null && config.menuConfig == null) {
            config.topBar = stored.topBar;
            config.bottomBar = stored.bottomBar;
            config.menuConfig = stored.menuConfig;
        }
        this.configs.put(bizId, config);
    }

    final synchronized BizCustomConfig applyConfig(BizCustomConfig config, String bizId) {
        BizCustomConfig stored = (BizCustomConfig) this.configs.get(bizId);
        // A known id overwrites type, title and all three bars with the stored ones and marks the
        // config customized. The given config's bizId, pageId and extraParams are left as they
        // are.
        if (stored != null) {
            config.bizType = stored.bizType;
            config.title = stored.title;
            config.topBar = stored.topBar;
            config.bottomBar = stored.bottomBar;
            config.menuConfig = stored.menuConfig;
            config.customized = true;
        } else if (config.bizType == null) {
            config.bizType = bizId;
        }
        return config;
    }
}
