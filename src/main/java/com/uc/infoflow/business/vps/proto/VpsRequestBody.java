/*
 * Builds the request body by writing each public field under its fixed number in serializeTo, and
 * parseFrom reads the same numbers back. Scalars and byte strings are passed as they are, even
 * when null. The nested infos are written only when present. The reparse list is written as one
 * repeated entry per element, in list order. The same VpsResponseItem type that the service sends
 * in VpsResponse field 4 is used here in field 13, so the client returns fetched pages in the
 * shape it received them.
 */
package com.uc.infoflow.business.vps.proto;

import com.uc.base.data.core.ByteString;
import com.uc.base.data.core.Quake;
import com.uc.base.data.core.Struct;
import com.uc.base.data.core.protobuf.Message;
import com.uc.business.proto.AppInfo;
import com.uc.business.proto.SystemInfo;

import java.util.ArrayList;

/**
 * A request to the video parse service: page url (1), quality (2), device (3) and app (4)
 * info, action (5), request extra (6), scene (7) and source (8), business (9), whether the client
 * follows reparse items (10), whether it is a retry (11), ums id (12), fetched reparse items (13).
 */
public class VpsRequestBody extends Message {
    public ByteString url;
    public ByteString quality;
    public SystemInfo systemInfo;
    public AppInfo appInfo;
    public int action;
    public ByteString requestExtra;
    public ByteString requestScene;
    public ByteString requestSource;
    public ByteString biz;
    public int reparseSupport;
    public int isRetry;
    public ByteString umsId;
    /**
     * Starts empty rather than null, so a body with no fetched pages writes nothing for field 13
     * and the loop in serializeTo needs no null check.
     */
    public ArrayList<VpsResponseItem> reparseItems = new ArrayList<VpsResponseItem>();

    @Override
    protected Struct createStruct() {
        return new Struct(Quake.USE_DESCRIPTOR ? "VpsRequestBody" : "", 0);
    }

    @Override
    protected boolean serializeTo(Struct struct) {
        struct.setByteString(1, Quake.USE_DESCRIPTOR ? "url" : "", url);
        struct.setByteString(2, Quake.USE_DESCRIPTOR ? "quality" : "", quality);
        // The nested messages are skipped when null, so a request without device or app info
        // simply lacks fields 3 and 4.
        if (systemInfo != null) {
            struct.setQuake(3, Quake.USE_DESCRIPTOR ? "systemInfo" : "", systemInfo);
        }
        if (appInfo != null) {
            struct.setQuake(4, Quake.USE_DESCRIPTOR ? "appInfo" : "", appInfo);
        }
        struct.setInt(5, Quake.USE_DESCRIPTOR ? "action" : "", action);
        struct.setByteString(6, Quake.USE_DESCRIPTOR ? "requestExtra" : "", requestExtra);
        struct.setByteString(7, Quake.USE_DESCRIPTOR ? "requestScene" : "", requestScene);
        struct.setByteString(8, Quake.USE_DESCRIPTOR ? "requestSource" : "", requestSource);
        struct.setByteString(9, Quake.USE_DESCRIPTOR ? "biz" : "", biz);
        struct.setInt(10, Quake.USE_DESCRIPTOR ? "reparseSupport" : "", reparseSupport);
        struct.setInt(11, Quake.USE_DESCRIPTOR ? "isRetry" : "", isRetry);
        struct.setByteString(12, Quake.USE_DESCRIPTOR ? "umsId" : "", umsId);
        // Each item becomes its own repeated value under number 13, keeping list order. For
        // example, two fetched pages produce two entries, and parseFrom later sees size(13) == 2.
        for (VpsResponseItem item : reparseItems) {
            struct.setRepeatedValue(13, Quake.USE_DESCRIPTOR ? "reparseItems" : "", item);
        }
        return true;
    }

    @Override
    protected boolean parseFrom(Struct struct) {
        url = struct.getByteString(1);
        quality = struct.getByteString(2);
        // A fresh SystemInfo is handed to getQuake as the object to fill, and the result is cast
        // back. AppInfo on the next line works the same way.
        systemInfo = (SystemInfo) struct.getQuake(3, new SystemInfo());
        appInfo = (AppInfo) struct.getQuake(4, new AppInfo());
        action = struct.getInt(5);
        requestExtra = struct.getByteString(6);
        requestScene = struct.getByteString(7);
        requestSource = struct.getByteString(8);
        biz = struct.getByteString(9);
        reparseSupport = struct.getInt(10);
        isRetry = struct.getInt(11);
        umsId = struct.getByteString(12);
        // The list is cleared first so that parsing into a reused instance does not append to
        // items from an earlier message. Entries for which getQuake returns null are dropped, so
        // the list can be shorter than size(13).
        reparseItems.clear();
        for (int i = 0, size = struct.size(13); i < size; i++) {
            Quake item = struct.getQuake(13, i, new VpsResponseItem());
            if (item != null) {
                reparseItems.add((VpsResponseItem) item);
            }
        }
        return true;
    }

    @Override
    protected Quake createQuake(int type) {
        return new VpsRequestBody();
    }
}
