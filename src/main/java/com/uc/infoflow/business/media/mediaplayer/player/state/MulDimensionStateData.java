/*
 * Keeps one Dimension per followed status, a rule list per key in the order the keys were first
 * set up, the data last sent for each key, and the listeners. Setup chains forKey, inStates and
 * putData through a Builder. Callers then set dimension values and call refresh, which notifies
 * only on change. Nothing here recomputes on its own, so a value change shows only at the next
 * refresh.
 */
package com.uc.infoflow.business.media.mediaplayer.player.state;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A table from the values of several state dimensions to data for each key (a view id or a
 * property). A rule gives one mask per dimension, in the order the dimensions were set up; it
 * matches when every dimension's current value lies in its mask. The first matching rule of a key
 * gives its data, and listeners hear of each key whose data changed.
 */
public final class MulDimensionStateData {

    public interface MulDimensionDataChangedListener {
        void notifyStateChanged(int key, Object value);
    }

    public static final class Dimension {
        /**
         * The bit of the dimension's current state; 0 while it has none.
         */
        public int currentValue;
    }

    private static final class Rule {
        int[] masks;
        Object data;
    }

    /**
     * Adds rules to the keys it was made for; the calls chain.
     */
    public final class Builder {
        private final int[] keys;
        private Rule lastRule;

        Builder(int[] keys) {
            this.keys = keys;
        }

        public final Builder forKey(int... newKeys) {
            return MulDimensionStateData.this.forKey(newKeys);
        }

        /**
         * One Rule object is shared by every key of the Builder, so a later putData sets the data
         * for all of those keys at once.
         */
        public final Builder inStates(int... masks) {
            Rule rule = new Rule();
            rule.masks = masks;
            for (int key : this.keys) {
                List rules = (List) table.get(Integer.valueOf(key));
                rules.add(rule);
            }
            this.lastRule = rule;
            return this;
        }

        /**
         * The data of the rule added last.
         */
        public final Builder putData(Object data) {
            // putData before any inStates has no rule to write to and is ignored.
            if (this.lastRule != null) {
                this.lastRule.data = data;
            }
            return this;
        }
    }

    public final ArrayList dimensions = new ArrayList();
    private final LinkedHashMap table = new LinkedHashMap();
    private final HashMap currentData = new HashMap();
    private final ArrayList listeners = new ArrayList();

    /**
     * A state value is a single bit.
     */
    public static boolean isValidValue(int value) {
        // value & (value - 1) clears the lowest set bit, so only single-bit values give 0. For
        // example, 4 & 3 is 0, which is valid, and 6 & 5 is 4, which is not; 0 is rejected
        // outright.
        return value != 0 && (value & (value - 1)) == 0;
    }

    final void setDimensionCount(int count) {
        this.dimensions.clear();
        for (int i = 0; i < count; i++) {
            this.dimensions.add(new Dimension());
        }
    }

    public final Builder forKey(int... keys) {
        for (int key : keys) {
            // A key that is already set up keeps its rules, and new ones are appended after them,
            // so the earlier rules win.
            if (!this.table.containsKey(Integer.valueOf(key))) {
                this.table.put(Integer.valueOf(key), new ArrayList());
            }
        }
        return new Builder(keys);
    }

    public final void addDataChangedListener(MulDimensionDataChangedListener listener) {
        // Null and duplicate listeners are ignored, so each listener hears a change once.
        if (listener != null && !this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    private boolean matches(Rule rule) {
        // Masks and dimensions pair by index, and any extra on either side is ignored. Example:
        // masks {2} against value 2 gives 2 & 2 = 2, a match; against value 1 it gives 0, no
        // match.
        for (int i = 0; i < rule.masks.length && i < this.dimensions.size(); i++) {
            int value = ((Dimension) this.dimensions.get(i)).currentValue;
            if ((rule.masks[i] & value) == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Works out the data of every key from the current values and tells the listeners of those
     * that changed. A key no rule matches keeps its data.
     */
    public final void refresh() {
        for (Iterator iterator = this.table.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry entry = (Map.Entry) iterator.next();
            Integer key = (Integer) entry.getKey();
            for (Object obj : (List) entry.getValue()) {
                Rule rule = (Rule) obj;
                if (matches(rule)) {
                    // The test compares references, so equal but distinct data objects count as a
                    // change; a key's first match always notifies, even when its data is null.
                    if (!this.currentData.containsKey(key) || this.currentData.get(key) != rule.data) {
                        this.currentData.put(key, rule.data);
                        // Iterating over a copy lets a callback add listeners without breaking the
                        // loop.
                        for (Object listener : new ArrayList(this.listeners)) {
                            ((MulDimensionDataChangedListener) listener).notifyStateChanged(key.intValue(), rule.data);
                        }
                    }
                    break;
                }
            }
        }
    }
}
