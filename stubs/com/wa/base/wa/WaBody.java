// Stand-in for the statistics SDK (com.wa.base.wa): one stat event body, its key/value pairs in order.
package com.wa.base.wa;

import java.util.LinkedHashMap;
import java.util.Map;

public class WaBody {
    final LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

    public WaBody put(String key, String value) {
        if (key != null) {
            params.put(key, value == null ? "" : value);
        }
        return this;
    }

    /** Finishes the body; further pairs may still be added. */
    public WaBody build() {
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('`');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }
}
