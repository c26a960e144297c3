/*
 * Bean with a type tag and a factory but no data fields. serializeTo writes nothing and parseFrom
 * reads nothing, so a stored record carries only its struct type.
 */
package com.uc.infoflow.business.novel.model.bean;

import com.uc.base.data.core.Bean;
import com.uc.base.data.core.Quake;
import com.uc.base.data.core.Struct;

/**
 * The reader's tickets record, kept by the novel model as "novel"/"novel_ticket".
 */
public final class TicketsInfo extends Bean {
    protected static final int classType = generateClassType(1, "TicketsInfo".hashCode(), TicketsInfo.class);

    @Override
    protected final Quake createQuake(int id) {
        // Builds an instance only when id is exactly this class's tag.
        if (getId(id) == 1 && id == classType) {
            return new TicketsInfo();
        }
        return null;
    }

    @Override
    protected final Struct createStruct() {
        return new Struct(Quake.USE_DESCRIPTOR ? "TicketsInfo" : "", classType);
    }

    @Override
    protected final boolean serializeTo(Struct struct) {
        // Nothing is written, so storing and reloading yields an empty object.
        return true;
    }

    @Override
    protected final boolean parseFrom(Struct struct) {
        return true;
    }
}
