/*
 * Holds one StatDataProvider made with this config and hands it to the stats library through
 * dataProvider.
 */
package com.uc.infoflow.base.stat;

import com.wa.base.wa.WaEntry;

/**
 * The app's settings of the stats library: the provider of the common parameters (network,
 * time, memory ...) the library asks for by name.
 */
public final class WaStatConfig {
    public final WaEntry.DataProvider dataProvider = new StatDataProvider(this);
}
