/*
 * Maps the service's answer to the Struct framework. serializeTo writes code and title, then each
 * route group and reparse item as a separate repeated entry in list order, then extraData.
 * parseFrom mirrors this by number. Each list is cleared before it is refilled, so a reused
 * instance holds only the entries just parsed. Each entry is filled into a freshly created
 * VpsRouteGroup or VpsResponseItem.
 */
package com.uc.infoflow.business.vps.proto;

import com.uc.base.data.core.ByteString;
import com.uc.base.data.core.Quake;
import com.uc.base.data.core.Struct;
import com.uc.base.data.core.protobuf.Message;

import java.util.ArrayList;

/**
 * The answer of the video parse service: result code (1, 0 is success), title (2), the play
 * url groups by quality (3), pages to fetch and send back (4), extra data (5).
 */
public class VpsResponse extends Message {
    public int code;
    public ByteString title;
    public ArrayList<VpsRouteGroup> groups = new ArrayList<VpsRouteGroup>();
    public ArrayList<VpsResponseItem> reparseItems = new ArrayList<VpsResponseItem>();
    public ByteString extraData;

    @Override
    protected Struct createStruct() {
        return new Struct(Quake.USE_DESCRIPTOR ? "VpsResponse" : "", 0);
    }

    @Override
    protected boolean serializeTo(Struct struct) {
        struct.setInt(1, Quake.USE_DESCRIPTOR ? "code" : "", code);
        struct.setByteString(2, Quake.USE_DESCRIPTOR ? "title" : "", title);
        for (VpsRouteGroup item : groups) {
            struct.setRepeatedValue(3, Quake.USE_DESCRIPTOR ? "groups" : "", item);
        }
        for (VpsResponseItem item : reparseItems) {
            struct.setRepeatedValue(4, Quake.USE_DESCRIPTOR ? "reparseItems" : "", item);
        }
        struct.setByteString(5, Quake.USE_DESCRIPTOR ? "extraData" : "", extraData);
        return true;
    }

    @Override
    protected boolean parseFrom(Struct struct) {
        code = struct.getInt(1);
        title = struct.getByteString(2);
        // Clearing keeps groups from an earlier parse out of this one. With size(3) == 3 and one
        // null result from getQuake, groups ends with two entries.
        groups.clear();
        for (int i = 0, size = struct.size(3); i < size; i++) {
            Quake item = struct.getQuake(3, i, new VpsRouteGroup());
            if (item != null) {
                groups.add((VpsRouteGroup) item);
            }
        }
        reparseItems.clear();
        // These items are the pages the client is asked to fetch. After fetching, it returns
        // VpsResponseItem objects in VpsRequestBody field 13.
        for (int i = 0, size = struct.size(4); i < size; i++) {
            Quake item = struct.getQuake(4, i, new VpsResponseItem());
            if (item != null) {
                reparseItems.add((VpsResponseItem) item);
            }
        }
        extraData = struct.getByteString(5);
        return true;
    }

    @Override
    protected Quake createQuake(int type) {
        return new VpsResponse();
    }
}
