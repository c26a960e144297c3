/*
 * A message whose repeated field 1 holds AccountEntry items. serializeTo writes items in list
 * order. parseFrom clears the list in place and reads size(1) entries, each into a blank
 * AccountEntry, skipping any that come back null.
 */
package com.uc.business.proto;

import com.uc.base.data.core.Quake;
import com.uc.base.data.core.Struct;
import com.uc.base.data.core.protobuf.Message;
import com.uc.business.account.AccountEntry;

import java.util.ArrayList;

/**
 * The partner account services the update server lists (repeated field 1).
 */
public class CooperateAccountList extends Message {
    /**
     * A raw list; after parsing, every element is an AccountEntry.
     */
    public ArrayList items = new ArrayList();

    @Override
    protected Struct createStruct() {
        return new Struct(Quake.USE_DESCRIPTOR ? "CooperateAccountList" : "", 0);
    }

    @Override
    protected boolean serializeTo(Struct struct) {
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
            Quake item = struct.getQuake(1, i, new AccountEntry());
            if (item != null) {
                items.add(item);
            }
        }
        return true;
    }

    @Override
    protected Quake createQuake(int type) {
        return new CooperateAccountList();
    }
}
