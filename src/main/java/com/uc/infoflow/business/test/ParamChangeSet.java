/*
 * Collects changed parameters as key-to-value pairs, together with a changed flag that callers
 * set. applyChanges writes all pairs into UcParamService and then saves once.
 */
package com.uc.infoflow.business.test;

import com.uc.business.us.UcParamService;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** Dispatch addresses (DispatcherConfig keys) changed in the server data window, applied together. */
final class ParamChangeSet {
    final HashMap changedParams = new HashMap();
    boolean changed = false;

    /** Writes the changed addresses as server parameters and saves them; true when any was written. */
    final boolean applyChanges() {
        // Nothing is written unless the flag is set and at least one pair exists. The map and flag
        // are left untouched afterwards, so a second call writes the same pairs again.
        if (!changed || changedParams.isEmpty()) {
            return false;
        }
        UcParamService paramService = UcParamService.getInstance();
        for (Iterator iterator = changedParams.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry entry = (Map.Entry) iterator.next();
            paramService.putParam((String) entry.getKey(), (String) entry.getValue());
        }
        // A single save follows all the puts.
        paramService.save();
        return true;
    }
}
