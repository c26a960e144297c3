// Stand-in for the push SDK's network utilities: one request parameter.
package com.xiaomi.channel.commonutils.network;

public class KeyValuePair {
    private final String key;
    private final String value;

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
