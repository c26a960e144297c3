/*
 * Bean with a type tag and a factory but no data fields. serializeTo writes nothing and parseFrom
 * reads nothing, so a stored item carries only its struct type.
 */
package com.uc.infoflow.business.novel.model.bean;

import com.uc.base.data.core.Bean;
import com.uc.base.data.core.Quake;
import com.uc.base.data.core.Struct;

/**
 * One entry of the novel account's item list (AccountInfo field 3).
 */
public final class AccountItem extends Bean {
    protected static final int classType = generateClassType(1, "AccountItem".hashCode(), AccountItem.class);

    @Override
    protected final Quake createQuake(int id) {
        // Builds an instance only when id is exactly this class's tag.
        if (getId(id) == 1 && id == classType) {
            return new AccountItem();
        }
        return null;
    }

    @Override
    protected final Struct createStruct() {
        return new Struct(Quake.USE_DESCRIPTOR ? "AccountItem" : "", classType);
    }

    @Override
    protected final boolean serializeTo(Struct struct) {
        // Nothing is written, so parsing back into a list yields blank items, one per stored
        // entry.
        return true;
    }

    @Override
    protected final boolean parseFrom(Struct struct) {
        return true;
    }
}
