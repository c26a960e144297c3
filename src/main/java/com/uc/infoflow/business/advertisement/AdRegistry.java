/*
 * Registry of ad types, keyed by a string built from type, adKey and count, with
 * AdTypeRegistry.INSTANCE as the shared instance.
 */
package com.uc.infoflow.business.advertisement;

import com.uc.infoflow.business.advertisement.base.model.AdTypeInfo;
import com.uc.util.base.string.StringUtils;

import java.util.HashMap;
import java.util.Map;

public final class AdRegistry {
    private Map adModels = new HashMap();

    private AdRegistry() {
    }

    public final synchronized String register(AdTypeInfo adTypeInfo) {
        String key;
        key = null;
        // An entry with a negative type or count, or an empty adKey, is not stored and yields
        // null. Type 1, adKey "splash" and count 3 give the key "1_splash_3", and a later entry
        // with the same key replaces the earlier one.
        if (adTypeInfo.type >= 0 && adTypeInfo.count >= 0 && StringUtils.isNotEmpty(adTypeInfo.adKey)) {
            key = adTypeInfo.type + "_" + adTypeInfo.adKey + "_" + adTypeInfo.count;
            this.adModels.put(key, adTypeInfo);
        }
        return key;
    }

    public final AdTypeInfo getModel(String key) {
        return (AdTypeInfo) this.adModels.get(key);
    }

    public static final class AdTypeRegistry {
        public static AdRegistry INSTANCE = new AdRegistry();
    }
}
