/*
 * Protobuf-style message carrying one byte-string field, id 1; serializeTo and parseFrom move
 * value to and from the Struct that createStruct lays out.
 */
package com.uc.infoflow.business.account.model;

import com.uc.base.data.core.ByteString;
import com.uc.base.data.core.Quake;
import com.uc.base.data.core.Struct;
import com.uc.base.data.core.protobuf.Message;

public final class ExtParamMessage extends Message {
    ByteString value;

    @Override
    protected final Struct createStruct() {
        // Struct and field names are empty unless Quake.USE_DESCRIPTOR is set.
        String s = (Quake.USE_DESCRIPTOR ? "ExtParam" : "");
        Struct struct = new Struct(s, 50);
        String s1 = (Quake.USE_DESCRIPTOR ? "val" : "");
        struct.addField(1, s1, 2, 12);
        return struct;
    }

    @Override
    protected final boolean serializeTo(Struct struct) {
        // A null value is simply not written.
        if (value != null)
            struct.setByteString(1, value);
        return true;
    }

    @Override
    protected final boolean parseFrom(Struct struct) {
        value = struct.getByteString(1);
        return true;
    }

    @Override
    protected final Quake createQuake(int i) {
        return new ExtParamMessage();
    }
}
