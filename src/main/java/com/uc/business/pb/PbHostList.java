/*
 * A message whose repeated field 1 holds PbHostItem entries. serializeTo writes hostItems in list
 * order, so order survives a round trip. parseFrom clears the list in place and then reads size(1)
 * entries.
 */
package com.uc.business.pb;

import com.uc.base.data.core.Quake;
import com.uc.base.data.core.Struct;
import com.uc.base.data.core.protobuf.Message;

import java.util.ArrayList;

/**
 * A list of host entries the update server hands out (repeated field 1, PbHostItem).
 */
public class PbHostList extends Message {
    public ArrayList hostItems = new ArrayList();

    @Override
    protected Struct createStruct() {
        return new Struct(Quake.USE_DESCRIPTOR ? "PbHostList" : "", 0);
    }

    @Override
    protected boolean serializeTo(Struct struct) {
        for (Object item : hostItems) {
            struct.setRepeatedValue(1, Quake.USE_DESCRIPTOR ? "hostItems" : "", item);
        }
        return true;
    }

    @Override
    protected boolean parseFrom(Struct struct) {
        hostItems.clear();
        int size = struct.size(1);
        for (int i = 0; i < size; i++) {
            // Each entry is read into a blank PbHostItem; null results are skipped, so the list
            // can be shorter than the field count.
            Quake item = struct.getQuake(1, i, new PbHostItem());
            if (item != null) {
                hostItems.add(item);
            }
        }
        return true;
    }

    @Override
    protected Quake createQuake(int type) {
        return new PbHostList();
    }
}
