/*
 * Wraps a single play url as field 1 so that VpsRouteGroup can carry urls as a repeated list.
 * createQuake gives it empty instances to fill during parsing.
 */
package com.uc.infoflow.business.vps.proto;

import com.uc.base.data.core.ByteString;
import com.uc.base.data.core.Quake;
import com.uc.base.data.core.Struct;
import com.uc.base.data.core.protobuf.Message;

/**
 * One play url of a route group (1).
 */
public class VpsUrlItem extends Message {
    public ByteString url;

    @Override
    protected Struct createStruct() {
        return new Struct(Quake.USE_DESCRIPTOR ? "VpsUrlItem" : "", 0);
    }

    @Override
    protected boolean serializeTo(Struct struct) {
        struct.setByteString(1, Quake.USE_DESCRIPTOR ? "url" : "", url);
        return true;
    }

    @Override
    protected boolean parseFrom(Struct struct) {
        url = struct.getByteString(1);
        return true;
    }

    @Override
    protected Quake createQuake(int type) {
        return new VpsUrlItem();
    }
}
