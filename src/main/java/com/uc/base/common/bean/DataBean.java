/*
 * Serializes a list of DataItem values as repeated field 1, written in list order and read back
 * into a cleared list.
 */
package com.uc.base.common.bean;

import com.uc.base.data.core.Bean;
import com.uc.base.data.core.Quake;
import com.uc.base.data.core.Struct;

import java.util.ArrayList;
import java.util.List;

/**
 * A stored list of DataItems (repeated field 1).
 */
public class DataBean extends Bean {
    /**
     * A raw list. serializeTo writes whatever objects it holds, and parseFrom fills it with
     * DataItem values.
     */
    public List items = new ArrayList();

    @Override
    protected Struct createStruct() {
        // The struct name is only set while Quake.USE_DESCRIPTOR is on.
        return new Struct(Quake.USE_DESCRIPTOR ? "DataBean" : "", 0);
    }

    @Override
    protected boolean serializeTo(Struct struct) {
        for (Object item : items) {
            // Each element becomes one entry of repeated field 1. An empty list writes no entries.
            struct.setRepeatedValue(1, Quake.USE_DESCRIPTOR ? "items" : "", item);
        }
        return true;
    }

    @Override
    protected boolean parseFrom(Struct struct) {
        // Clearing first means parsing twice does not append a second copy of the items.
        items.clear();
        int size = struct.size(1);
        for (int i = 0; i < size; i++) {
            // A new DataItem is the prototype for each entry. Entries that come back null are
            // skipped.
            Quake item = struct.getQuake(1, i, new DataItem());
            if (item != null) {
                items.add(item);
            }
        }
        return true;
    }

    @Override
    protected Quake createQuake(int type) {
        // Always a DataBean, whatever the type argument.
        return new DataBean();
    }
}
