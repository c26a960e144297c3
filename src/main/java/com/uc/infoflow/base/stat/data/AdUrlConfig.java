/*
 * Protobuf-style message holding a list of AdUrlItem entries as repeated field 1. serializeTo
 * writes every list element under that field. parseFrom builds a fresh list, using a new AdUrlItem
 * as the prototype each entry is parsed into.
 */
package com.uc.infoflow.base.stat.data;

import com.uc.base.data.core.Quake;
import com.uc.base.data.core.Struct;
import com.uc.base.data.core.protobuf.Message;

import java.util.ArrayList;

/**
 * The ad statistics urls kept for a later try (repeated field 1).
 */
public class AdUrlConfig extends Message {
    public ArrayList urlItems = new ArrayList();

    @Override
    protected Struct createStruct() {
        return new Struct(Quake.USE_DESCRIPTOR ? "AdUrlConfig" : "", 0);
    }

    @Override
    protected boolean serializeTo(Struct struct) {
        for (Object item : this.urlItems) {
            struct.setRepeatedValue(1, Quake.USE_DESCRIPTOR ? "urlItems" : "", item);
        }
        return true;
    }

    @Override
    protected boolean parseFrom(Struct struct) {
        // The list is replaced rather than cleared, so a parse never keeps entries from an earlier
        // one; entries the struct returns as null are dropped.
        this.urlItems = new ArrayList();
        int size = struct.size(1);
        for (int i = 0; i < size; i++) {
            Quake item = struct.getQuake(1, i, new AdUrlItem());
            if (item != null) {
                this.urlItems.add(item);
            }
        }
        return true;
    }

    @Override
    protected Quake createQuake(int type) {
        return new AdUrlConfig();
    }
}
