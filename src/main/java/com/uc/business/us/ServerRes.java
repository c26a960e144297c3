/*
 * Holds one update server: its type, URL, recycle period, upload list, last update time and the
 * resource items it serves. It reads and writes these through the Bean/Struct layer using numbered
 * fields 1 to 6, and parsing depends only on those numbers. A descriptive name is added for each
 * field only when Quake.USE_DESCRIPTOR is set. UsManager keeps a list of these in UsData, with
 * serverType 0 marking the default server and 1 marking secondary servers.
 */
package com.uc.business.us;

import com.uc.base.data.core.Bean;
import com.uc.base.data.core.Quake;
import com.uc.base.data.core.Struct;

import java.util.ArrayList;
import java.util.Iterator;

public class ServerRes extends Bean {
    /**
     * Type id that createQuake and parseFrom compare against to recognise structs of this class.
     */
    protected static final int CLASS_TYPE = generateClassType(1, 1806517821, ServerRes.class);
    private static ServerRes serverRes = new ServerRes();
    /**
     * UsManager treats 0 as the default server and creates secondary servers with 1.
     */
    public byte serverType = 0;
    public String serverUrl;
    public int recycle = 604800;
    String uploadList;
    int lastUpdateTime;
    /**
     * Holds ResItem objects; UsManager reads it directly through findItem, so entries are expected
     * to be non-null.
     */
    public ArrayList itemsList = new ArrayList();

    @Override
    public byte version() {
        return 2;
    }

    public static ServerRes getInstance() {
        return serverRes;
    }

    @Override
    protected Struct createStruct() {
        return new Struct(Quake.USE_DESCRIPTOR ? "ServerRes" : "", CLASS_TYPE);
    }

    /**
     * Null strings are not written, so after a round trip a null field stays null because
     * getString finds no field.
     */
    @Override
    protected boolean serializeTo(Struct struct) {

        struct.setByte(1, Quake.USE_DESCRIPTOR ? "serverType" : "", this.serverType);
        if (this.serverUrl != null) {
            struct.setString(2, Quake.USE_DESCRIPTOR ? "serverUrl" : "", this.serverUrl);
        }

        struct.setInt(3, Quake.USE_DESCRIPTOR ? "recycle" : "", this.recycle);
        if (this.uploadList != null) {
            struct.setString(4, Quake.USE_DESCRIPTOR ? "uploadList" : "", this.uploadList);
        }

        struct.setInt(5, Quake.USE_DESCRIPTOR ? "lastUpdateTime" : "", this.lastUpdateTime);
        if (this.itemsList != null) {
            // Iterating a shallow copy means changes to itemsList made while serializing do not
            // affect this loop's iterator.
            Iterator iter = ((ArrayList) this.itemsList.clone()).iterator();
            while (iter.hasNext()) {
                ResItem resItem = (ResItem) iter.next();
                struct.setRepeatedValue(6, Quake.USE_DESCRIPTOR ? "itemsList" : "", resItem);
            }
        }

        return true;
    }

    /**
     * Returns true on a null struct without changing any fields; returns false when no ancestor
     * has this class's type.
     */
    @Override
    protected boolean parseFrom(Struct struct) {
        boolean result = false;
        if (struct == null) {
            result = true;
        } else {
            // walk up to the enclosing struct of this type
            if (struct.getType() > CLASS_TYPE) {
                do {
                    struct = struct.getParent();
                    // The parent chain ran out before reaching a ServerRes struct, so result is
                    // still false.
                    if (struct == null) {
                        return result;
                    }
                } while (struct.getType() != CLASS_TYPE);
            }
            {
                this.serverType = struct.getByte(1);
                this.serverUrl = struct.getString(2);
                this.recycle = struct.getInt(3);
                this.uploadList = struct.getString(4);
                this.lastUpdateTime = struct.getInt(5);
                int size = struct.size(6);
                // Replaces the whole list, so items held before parsing are dropped even when the
                // struct has none.
                this.itemsList = new ArrayList(size);

                for (int i = 0; i < size; ++i) {
                    // ResItem.getInstance() serves as the prototype the struct uses to build each
                    // repeated item.
                    this.itemsList.add((ResItem) struct.getQuake(6, i, ResItem.getInstance()));
                }

                result = true;
            }
        }

        return result;
    }

    /**
     * Only the exact ServerRes type produces an instance; any other type id yields null.
     */
    @Override
    protected Quake createQuake(int type) {
        if (getId(type) == 1) {
            if (type == CLASS_TYPE) {
                return new ServerRes();
            }
        }

        return null;
    }
}
