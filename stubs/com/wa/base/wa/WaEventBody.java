// Stand-in for the statistics SDK (com.wa.base.wa): a stat event body filled key by key.
package com.wa.base.wa;

public class WaEventBody extends WaBody {
    @Override
    public WaEventBody put(String key, String value) {
        super.put(key, value);
        return this;
    }

    @Override
    public WaEventBody build() {
        return this;
    }
}
