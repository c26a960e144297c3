/*
 * A message that keeps host in field 1 as raw bytes. getHost decodes them as UTF-8 on each call
 * and gives null when the field was absent. serializeTo passes the stored ByteString to field 1
 * unchanged, and parseFrom replaces it.
 */
package com.uc.business.pb;

import com.uc.base.data.core.ByteString;
import com.uc.base.data.core.Quake;
import com.uc.base.data.core.Struct;
import com.uc.base.data.core.protobuf.Message;

/**
 * One host entry of a PbHostList: its text (field 1).
 */
public class PbHostItem extends Message {
    private ByteString host;

    public String getHost() {
        return host == null ? null : host.toStringUtf8();
    }

    @Override
    protected Struct createStruct() {
        return new Struct(Quake.USE_DESCRIPTOR ? "PbHostItem" : "", 0);
    }

    @Override
    protected boolean serializeTo(Struct struct) {
        struct.setByteString(1, host);
        return true;
    }

    @Override
    protected boolean parseFrom(Struct struct) {
        host = struct.getByteString(1);
        return true;
    }

    @Override
    protected Quake createQuake(int type) {
        return new PbHostItem();
    }
}
