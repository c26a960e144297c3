/*
 * A Bean tagged with a class type from generateClassType. createStruct stamps that type on its
 * struct, and createQuake checks it: only a matching type yields a new ResItem, and any other type
 * gives null. The strings are written only when set, while lastUpdateTime is always written.
 * getInstance returns one shared prototype, not a new item.
 */
package com.uc.business.us;

import com.uc.base.data.core.Bean;
import com.uc.base.data.core.Quake;
import com.uc.base.data.core.Struct;

/**
 * One resource an update server serves: its code, the version the client holds, and when it was
 * last updated (seconds).
 */
public class ResItem extends Bean {
    protected static final int CLASS_TYPE = generateClassType(1, 1806517822, ResItem.class);
    private static final ResItem sPrototype = new ResItem();

    public String resCode;
    public String version;
    /**
     * Package-private, in seconds; 0 when never set.
     */
    int lastUpdateTime;

    public static ResItem getInstance() {
        return sPrototype;
    }

    @Override
    protected Struct createStruct() {
        return new Struct(Quake.USE_DESCRIPTOR ? "ResItem" : "", CLASS_TYPE);
    }

    @Override
    protected boolean serializeTo(Struct struct) {
        if (resCode != null) {
            struct.setString(1, Quake.USE_DESCRIPTOR ? "resCode" : "", resCode);
        }
        if (version != null) {
            struct.setString(2, Quake.USE_DESCRIPTOR ? "version" : "", version);
        }
        struct.setInt(3, Quake.USE_DESCRIPTOR ? "lastUpdateTime" : "", lastUpdateTime);
        return true;
    }

    @Override
    protected boolean parseFrom(Struct struct) {
        resCode = struct.getString(1);
        version = struct.getString(2);
        lastUpdateTime = struct.getInt(3);
        return true;
    }

    @Override
    protected Quake createQuake(int type) {
        return type == CLASS_TYPE ? new ResItem() : null;
    }
}
