/*
 * Keeps a static set of ids under the class lock: add answers true only the first time an id is
 * seen, and a null id never passes.
 */
package com.uc.infoflow.base.stat;

import java.util.HashSet;

/**
 * Lets a card's show be counted once per run: the first exposure of an id passes, later ones
 * do not.
 */
public final class ExposureFilter {
    private static final HashSet exposedIds = new HashSet();

    private ExposureFilter() {
    }

    public static synchronized boolean isFirstExposure(String id) {
        if (id == null) {
            return false;
        }
        return exposedIds.add(id);
    }
}
