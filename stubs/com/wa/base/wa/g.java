// Stand-in for the statistics SDK (com.wa.base.wa): the event builder under the short name its callers use.
package com.wa.base.wa;

import java.util.Map;

public class g extends WaBody {
    /** The event's pairs, as the callers reach them. */
    public final Pairs hQ = new Pairs(this);

    public g l(String key, String value) {
        put(key, value);
        return this;
    }

    /** Adds every pair of the map. */
    public g c(java.util.HashMap pairs) {
        if (pairs != null) {
            for (Object key : pairs.keySet()) {
                Object value = pairs.get(key);
                put(String.valueOf(key), value == null ? null : String.valueOf(value));
            }
        }
        return this;
    }

    /** Finishes the body; further pairs may still be added. */
    public g bq() {
        return this;
    }

    /** Finishes the body, like bq(). */
    public g bp() {
        return bq();
    }

    public static final class Pairs {
        private final WaBody body;

        Pairs(WaBody body) {
            this.body = body;
        }

        public Map<String, String> bW() {
            return body.params;
        }
    }
}
