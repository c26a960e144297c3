// Stand-in for the statistics SDK (com.wa.base.wa): builder of a stat event.
package com.wa.base.wa;

public class WaEventBuilder extends WaBody {
    @Override
    public WaEventBuilder put(String key, String value) {
        super.put(key, value);
        return this;
    }

    public WaEventBuilder add(String key, String value) {
        return put(key, value);
    }

    public WaEventBuilder addParam(String key, String value) {
        return put(key, value);
    }

    public WaEventBuilder set(String key, String value) {
        return put(key, value);
    }

    /** Counts the event once (its value, ev_vl, is 1). */
    public WaEventBuilder addEventValue() {
        return put("ev_vl", "1");
    }

    @Override
    public WaEventBuilder build() {
        return this;
    }
}
