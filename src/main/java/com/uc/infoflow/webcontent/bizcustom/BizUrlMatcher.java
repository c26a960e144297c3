/*
 * A singleton that holds urlBizMap, plus matchLength, which scores an address against a prefix
 * key.
 */
package com.uc.infoflow.webcontent.bizcustom;

import java.util.HashMap;

/**
 * The URL addresses (without scheme) that belong to a business, for the pages whose URL does not
 * name its business.
 */
final class BizUrlMatcher {
    private static final BizUrlMatcher instance = new BizUrlMatcher();
    final HashMap urlBizMap = new HashMap();

    static BizUrlMatcher getInstance() {
        return instance;
    }

    /**
     * How well the address matches the key: the key's length when the address starts with it,
     * else 0.
     */
    static int matchLength(String address, String key) {
        if (address == null || key == null || key.length() == 0) {
            return 0;
        }
        int schemeEnd = address.indexOf("://");
        String plain = schemeEnd > 0 ? address.substring(schemeEnd + 3) : address;
        return plain.startsWith(key) ? key.length() : 0;
    }
}
