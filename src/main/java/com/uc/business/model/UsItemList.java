/*
 * A message whose repeated field 1 holds UsEntry elements, declared in createStruct with a UsEntry
 * prototype. parseFrom clears items in place and refills it, skipping null entries. A list reused
 * across parses therefore keeps no old entries, and outside references to the list stay valid.
 */
package com.uc.business.model;

import com.uc.base.data.core.Quake;
import com.uc.base.data.core.Struct;
import com.uc.base.data.core.protobuf.Message;

import java.util.ArrayList;

/**
 * Item data that is a list of entries (repeated field 1).
 */
public class UsItemList extends Message {
    public ArrayList items = new ArrayList();

    @Override
    protected Struct createStruct() {
        Struct struct = new Struct(Quake.USE_DESCRIPTOR ? "UsItemList" : "", 0);
        struct.addField(1, Quake.USE_DESCRIPTOR ? "items" : "", 3, new UsEntry());
        return struct;
    }

    @Override
    protected boolean serializeTo(Struct struct) {
        // Elements are written as they are, so items should hold UsEntry objects for the output to
        // parse back.
        for (Object item : items) {
            struct.setRepeatedValue(1, Quake.USE_DESCRIPTOR ? "items" : "", item);
        }
        return true;
    }

    @Override
    protected boolean parseFrom(Struct struct) {
        items.clear();
        int size = struct.size(1);
        for (int i = 0; i < size; i++) {
            Quake entry = struct.getQuake(1, i, new UsEntry());
            if (entry != null) {
                items.add(entry);
            }
        }
        return true;
    }

    @Override
    protected Quake createQuake(int type) {
        return new UsItemList();
    }
}
