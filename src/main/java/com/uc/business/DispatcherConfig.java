package com.uc.business;

import com.uc.business.us.UcParamService;

/**
 * Addresses of the dispatch servers (MainDispAddr, SubDispAddr1, SubDispAddr2), set as server
 * parameters.
 */
public class DispatcherConfig {

    private static final DispatcherConfig sInstance = new DispatcherConfig();

    public static DispatcherConfig getInstance() {
        return sInstance;
    }

    /** The address under the name, or null when none is set. */
    public String getString(String key) {
        return UcParamService.getInstance().getUcParam(key);
    }

    /** The address set under the name, or null; the test tool tells set addresses by it. */
    public String getStoredValue(String key) {
        return getString(key);
    }

    public String getValue(String key) {
        return getString(key);
    }
}
