/*
 * A singleton that reads the dispatch addresses from UcParamService; it keeps no values itself, so
 * each call sees the current parameter.
 */
package com.uc.business;

import com.uc.business.us.UcParamService;

import java.util.Arrays;
import java.util.List;

/**
 * Addresses of the dispatch servers (MainDispAddr, SubDispAddr1, SubDispAddr2), set as server
 * parameters.
 */
public class DispatcherConfig {

    private static final DispatcherConfig sInstance = new DispatcherConfig();
    /**
     * Only these three names count for getStoredValue.
     */
    private static final List KEYS = Arrays.asList("MainDispAddr", "SubDispAddr1", "SubDispAddr2");

    public static DispatcherConfig getInstance() {
        return sInstance;
    }

    /** The address under the name, or "" when none is set. */
    public String getString(String key) {
        return UcParamService.getInstance().getUcParam(key);
    }

    /** The dispatch address set under the name, or null for an unset or other name; the test tool tells dispatch addresses by it. */
    public String getStoredValue(String key) {
        String value = getString(key);
        // getStoredValue("SubDispAddr1") gives the address when one is set and null when it is
        // empty; a name outside KEYS gives null even when it is set.
        return KEYS.contains(key) && value.length() > 0 ? value : null;
    }

    public String getValue(String key) {
        return getString(key);
    }
}
