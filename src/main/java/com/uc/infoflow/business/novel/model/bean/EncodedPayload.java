/*
 * Bean with two fields. key is always written under id 1, and payload is written under id 2 only
 * when it is not null.
 */
package com.uc.infoflow.business.novel.model.bean;

import com.uc.base.data.core.Bean;
import com.uc.base.data.core.Quake;
import com.uc.base.data.core.Struct;

/**
 * A chapter as the content server sends it: the xor key (field 1, -1 for plain bytes) and the
 * content bytes (field 2).
 */
public final class EncodedPayload extends Bean {
    protected static final int classType = generateClassType(1, "EncodedPayload".hashCode(), EncodedPayload.class);
    /**
     * -1 is both the default and the parse fallback.
     */
    public int key = -1;
    public byte[] payload;

    @Override
    protected final Quake createQuake(int id) {
        if (getId(id) == 1 && id == classType) {
            return new EncodedPayload();
        }
        return null;
    }

    @Override
    protected final Struct createStruct() {
        return new Struct(Quake.USE_DESCRIPTOR ? "EncodedPayload" : "", classType);
    }

    @Override
    protected final boolean serializeTo(Struct struct) {
        // The key is always written, even when it is -1.
        struct.setInt(1, Quake.USE_DESCRIPTOR ? "key" : "", this.key);
        if (this.payload != null) {
            struct.setBytes(2, Quake.USE_DESCRIPTOR ? "payload" : "", this.payload);
        }
        return true;
    }

    @Override
    protected final boolean parseFrom(Struct struct) {
        if (struct == null) {
            return true;
        }
        // A record without field 1 reads back as -1, the same value a fresh object starts with.
        this.key = struct.getInt(1, -1);
        // payload is read as the struct returns it for id 2, which is not written when the field
        // was null.
        this.payload = struct.getBytes(2);
        return true;
    }
}
