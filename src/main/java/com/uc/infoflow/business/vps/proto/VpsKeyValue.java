/*
 * Maps a pair of byte strings to field numbers 1 and 2 for the Struct-based message framework.
 * serializeTo and parseFrom are symmetric, and the descriptive names are supplied only when
 * Quake.USE_DESCRIPTOR is set. createQuake always returns a fresh, empty instance, whatever type
 * is passed.
 */
package com.uc.infoflow.business.vps.proto;

import com.uc.base.data.core.ByteString;
import com.uc.base.data.core.Quake;
import com.uc.base.data.core.Struct;
import com.uc.base.data.core.protobuf.Message;

/**
 * A header or cookie of the video parse service: key (1), value (2).
 */
public class VpsKeyValue extends Message {
    public ByteString key;
    public ByteString value;

    @Override
    protected Struct createStruct() {
        return new Struct(Quake.USE_DESCRIPTOR ? "VpsKeyValue" : "", 0);
    }

    @Override
    protected boolean serializeTo(Struct struct) {
        struct.setByteString(1, Quake.USE_DESCRIPTOR ? "key" : "", key);
        struct.setByteString(2, Quake.USE_DESCRIPTOR ? "value" : "", value);
        return true;
    }

    @Override
    protected boolean parseFrom(Struct struct) {
        key = struct.getByteString(1);
        value = struct.getByteString(2);
        return true;
    }

    @Override
    protected Quake createQuake(int type) {
        return new VpsKeyValue();
    }

    /**
     * Gives null when the field was never set or parsed; otherwise the text comes from
     * ByteString.toString. getValue below follows the same rule.
     */
    public final String getKey() {
        return key == null ? null : key.toString();
    }

    public final String getValue() {
        return value == null ? null : value.toString();
    }
}
