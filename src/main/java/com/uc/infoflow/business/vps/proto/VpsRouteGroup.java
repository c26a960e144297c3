/*
 * Maps one quality level's play urls and their request headers to the Struct framework.
 * serializeTo writes the quality label, then each url item and each header as a separate repeated
 * entry in list order. parseFrom reads the same numbers back. Both lists start empty and are
 * cleared before parsing, so a reused instance holds only the entries just read.
 */
package com.uc.infoflow.business.vps.proto;

import com.uc.base.data.core.ByteString;
import com.uc.base.data.core.Quake;
import com.uc.base.data.core.Struct;
import com.uc.base.data.core.protobuf.Message;

import java.util.ArrayList;

/**
 * The play urls of one quality: quality label (1), urls (2), request headers for them (3).
 */
public class VpsRouteGroup extends Message {
    public ByteString quality;
    public ArrayList<VpsUrlItem> urls = new ArrayList<VpsUrlItem>();
    public ArrayList<VpsKeyValue> headers = new ArrayList<VpsKeyValue>();

    @Override
    protected Struct createStruct() {
        return new Struct(Quake.USE_DESCRIPTOR ? "VpsRouteGroup" : "", 0);
    }

    @Override
    protected boolean serializeTo(Struct struct) {
        struct.setByteString(1, Quake.USE_DESCRIPTOR ? "quality" : "", quality);
        for (VpsUrlItem item : urls) {
            struct.setRepeatedValue(2, Quake.USE_DESCRIPTOR ? "urls" : "", item);
        }
        for (VpsKeyValue item : headers) {
            struct.setRepeatedValue(3, Quake.USE_DESCRIPTOR ? "headers" : "", item);
        }
        return true;
    }

    @Override
    protected boolean parseFrom(Struct struct) {
        quality = struct.getByteString(1);
        urls.clear();
        // Each entry is filled into a fresh VpsUrlItem, and null results are dropped. The list can
        // therefore hold fewer urls than size(2) reports.
        for (int i = 0, size = struct.size(2); i < size; i++) {
            Quake item = struct.getQuake(2, i, new VpsUrlItem());
            if (item != null) {
                urls.add((VpsUrlItem) item);
            }
        }
        headers.clear();
        // These headers apply to the play urls of this group only.
        for (int i = 0, size = struct.size(3); i < size; i++) {
            Quake item = struct.getQuake(3, i, new VpsKeyValue());
            if (item != null) {
                headers.add((VpsKeyValue) item);
            }
        }
        return true;
    }

    @Override
    protected Quake createQuake(int type) {
        return new VpsRouteGroup();
    }
}
