/*
 * Carries one page between service and client in both directions. It arrives with url, headers and
 * cookies in a response, and goes back inside a request with content or errorMessage filled.
 * serializeTo writes the url, then each header and cookie as a separate repeated entry in list
 * order, then the body and the error. parseFrom reads them back by number and clears both lists
 * first, so a reused instance never mixes old and new entries.
 */
package com.uc.infoflow.business.vps.proto;

import com.uc.base.data.core.ByteString;
import com.uc.base.data.core.Quake;
import com.uc.base.data.core.Struct;
import com.uc.base.data.core.protobuf.Message;

import java.util.ArrayList;

/**
 * A page the service asks the client to fetch for it (reparse) and, once fetched, its answer:
 * url (1), request headers (2), cookies (3), the body received (4), the error when the fetch
 * failed (5).
 */
public class VpsResponseItem extends Message {
    public ByteString url;
    public ArrayList<VpsKeyValue> headers = new ArrayList<VpsKeyValue>();
    public ArrayList<VpsKeyValue> cookies = new ArrayList<VpsKeyValue>();
    /**
     * Raw bytes rather than a ByteString, so the fetched body is carried without conversion to
     * text.
     */
    public byte[] content;
    public ByteString errorMessage;

    @Override
    protected Struct createStruct() {
        return new Struct(Quake.USE_DESCRIPTOR ? "VpsResponseItem" : "", 0);
    }

    @Override
    protected boolean serializeTo(Struct struct) {
        struct.setByteString(1, Quake.USE_DESCRIPTOR ? "url" : "", url);
        for (VpsKeyValue item : headers) {
            struct.setRepeatedValue(2, Quake.USE_DESCRIPTOR ? "headers" : "", item);
        }
        for (VpsKeyValue item : cookies) {
            struct.setRepeatedValue(3, Quake.USE_DESCRIPTOR ? "cookies" : "", item);
        }
        // Only content is guarded against null. The byte string fields are passed even when null,
        // so an item without a body simply has no field 4.
        if (content != null) {
            struct.setBytes(4, Quake.USE_DESCRIPTOR ? "content" : "", content);
        }
        struct.setByteString(5, Quake.USE_DESCRIPTOR ? "errorMessage" : "", errorMessage);
        return true;
    }

    @Override
    protected boolean parseFrom(Struct struct) {
        url = struct.getByteString(1);
        headers.clear();
        // A fresh VpsKeyValue is filled for each entry and null results are skipped. Three headers
        // with one unreadable entry therefore leave two in the list. Cookies below follow the same
        // rule.
        for (int i = 0, size = struct.size(2); i < size; i++) {
            Quake item = struct.getQuake(2, i, new VpsKeyValue());
            if (item != null) {
                headers.add((VpsKeyValue) item);
            }
        }
        cookies.clear();
        for (int i = 0, size = struct.size(3); i < size; i++) {
            Quake item = struct.getQuake(3, i, new VpsKeyValue());
            if (item != null) {
                cookies.add((VpsKeyValue) item);
            }
        }
        content = struct.getBytes(4);
        errorMessage = struct.getByteString(5);
        return true;
    }

    @Override
    protected Quake createQuake(int type) {
        return new VpsResponseItem();
    }
}
