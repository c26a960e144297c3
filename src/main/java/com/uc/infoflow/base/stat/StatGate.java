/*
 * Keeps a static set under the class lock: Set.add answers true only on the first call for an id,
 * and a null id is always refused.
 */
package com.uc.infoflow.base.stat;

import java.util.HashSet;

/**
 * Lets the exposure stat of an item through once per process: the first ask for an id answers
 * true, later ones false.
 */
public final class StatGate {
    private static final HashSet reported = new HashSet();

    public static synchronized boolean shouldStat(String id) {
        if (id == null) {
            return false;
        }
        return reported.add(id);
    }
}
