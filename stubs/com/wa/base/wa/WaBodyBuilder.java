// Stand-in for the statistics SDK (com.wa.base.wa): builder of a stat body.
package com.wa.base.wa;

public class WaBodyBuilder extends WaBody {
    @Override
    public WaBodyBuilder put(String key, String value) {
        super.put(key, value);
        return this;
    }

    public WaBodyBuilder add(String key, String value) {
        return put(key, value);
    }

    /** Finishes a body whose values are added up with the same event's (kept like any other here). */
    public WaBodyBuilder buildAggregated() {
        return build();
    }

    /** Finishes an ad stat body. */
    public WaBodyBuilder finishAdBody() {
        return build();
    }

    @Override
    public WaBodyBuilder build() {
        return this;
    }

    public WaBodyBuilder finishBody() {
        return build();
    }
}
