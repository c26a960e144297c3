package com.uc.infoflow.webcontent.bizcustom;

import com.uc.infoflow.webcontent.bizcustom.model.BizCustomConfig;

import java.util.HashMap;

/**
 * The business configs known by id. A config resolved from a URL takes the stored settings of
 * its business (type, title, bars) and keeps its own extra parameters.
 */
final class BizConfigStore {
    private static final BizConfigStore instance = new BizConfigStore();
    private final HashMap configs = new HashMap();

    static BizConfigStore getInstance() {
        return instance;
    }

    final synchronized void putConfig(String bizId, BizCustomConfig config) {
        this.configs.put(bizId, config);
    }

    final synchronized BizCustomConfig applyConfig(BizCustomConfig config, String bizId) {
        BizCustomConfig stored = (BizCustomConfig) this.configs.get(bizId);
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
