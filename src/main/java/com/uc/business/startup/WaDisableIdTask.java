/*
 * Applies a wa_cfg_disable_id value as WaEntry config slot 1. WaConfigChangeListener posts it to
 * the UI thread, so the value is set there rather than in the change callback.
 */
package com.uc.business.startup;

import com.wa.base.wa.WaEntry;

final class WaDisableIdTask implements Runnable {
    final WaConfigChangeListener owner;
    final String value;

    WaDisableIdTask(WaConfigChangeListener waConfigChangeListener, String value) {
        this.owner = waConfigChangeListener;
        this.value = value;
    }

    public final void run() {
        WaEntry.setConfig(1, this.value);
    }
}
