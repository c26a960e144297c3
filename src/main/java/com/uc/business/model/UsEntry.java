/*
 * A message holding one string, host, in field 1, which createStruct declares. serializeTo writes
 * host only when it is non-null. parseFrom always overwrites it. createQuake returns a new blank
 * UsEntry, which UsItemList uses as the shape for its elements.
 */
package com.uc.business.model;

import com.uc.base.data.core.Quake;
import com.uc.base.data.core.Struct;
import com.uc.base.data.core.protobuf.Message;

/**
 * One entry of an item list: its host text (field 1).
 */
public class UsEntry extends Message {
    private String host;

    public String getHost() {
        return host;
    }

    @Override
    protected Struct createStruct() {
        Struct struct = new Struct(Quake.USE_DESCRIPTOR ? "UsEntry" : "", 0);
        struct.addField(1, Quake.USE_DESCRIPTOR ? "host" : "", 2, 12);
        return struct;
    }

    @Override
    protected boolean serializeTo(Struct struct) {
        if (host != null) {
            struct.setString(1, Quake.USE_DESCRIPTOR ? "host" : "", host);
        }
        return true;
    }

    @Override
    protected boolean parseFrom(Struct struct) {
        host = struct.getString(1);
        return true;
    }

    @Override
    protected Quake createQuake(int type) {
        return new UsEntry();
    }
}
