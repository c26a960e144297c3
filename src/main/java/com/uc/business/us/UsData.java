/*
 * A Bean that keeps the list of update servers as repeated field 1 of a Struct: serializeTo writes
 * each list element, and parseFrom rebuilds the list from ServerRes entries.
 */
package com.uc.business.us;

import com.uc.base.data.core.Bean;
import com.uc.base.data.core.Quake;
import com.uc.base.data.core.Struct;

import java.util.ArrayList;

/**
 * The update servers the client knows (repeated field 1), kept on the device.
 */
public class UsData extends Bean {
    /**
     * Type id this class is registered under; createQuake answers only this id.
     */
    protected static final int CLASS_TYPE = generateClassType(1, 1806517823, UsData.class);

    /**
     * Raw list; UsDataManager casts its elements to ServerRes.
     */
    public ArrayList servers = new ArrayList();

    @Override
    protected Struct createStruct() {
        return new Struct(Quake.USE_DESCRIPTOR ? "UsData" : "", CLASS_TYPE);
    }

    @Override
    protected boolean serializeTo(Struct struct) {
        // Iterates a shallow clone, so changes made to servers during serialization do not break
        // the loop.
        for (Object server : (ArrayList) servers.clone()) {
            struct.setRepeatedValue(1, Quake.USE_DESCRIPTOR ? "servers" : "", server);
        }
        return true;
    }

    @Override
    protected boolean parseFrom(Struct struct) {
        int size = struct.size(1);
        servers = new ArrayList(size);
        for (int i = 0; i < size; i++) {
            // Entries that do not parse come back null and are skipped, so the list can end up
            // shorter than size.
            Quake server = struct.getQuake(1, i, ServerRes.getInstance());
            if (server != null) {
                servers.add(server);
            }
        }
        return true;
    }

    @Override
    protected Quake createQuake(int type) {
        return type == CLASS_TYPE ? new UsData() : null;
    }
}
