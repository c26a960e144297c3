/*
 * A package-private holder for a single Context, fixed at construction, used to build panels.
 */
package com.uc.framework;

import android.content.Context;

/**
 * Holds the context the {@link PanelManager} builds its panels with.
 */
final class PanelFactory {
    final Context mContext;

    PanelFactory(Context context) {
        this.mContext = context;
    }
}
