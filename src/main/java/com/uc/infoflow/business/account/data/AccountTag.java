/*
 * Serializes a single tag string under field id 1 of a type-1 Struct and reads it back;
 * AccountRecord keeps a list of these as repeated field 12.
 */
package com.uc.infoflow.business.account.data;

import com.uc.base.data.core.Bean;
import com.uc.base.data.core.Quake;
import com.uc.base.data.core.Struct;

/**
 * A user tag stored with an account.
 */
public final class AccountTag extends Bean {
    protected final int typeId = 1;
    public String value;

    @Override
    protected final Quake createQuake(int i) {
        if (getId(i) == 1 && i == this.typeId) {
            return new AccountTag();
        }
        return null;
    }

    @Override
    protected final Struct createStruct() {
        return new Struct(Quake.USE_DESCRIPTOR ? "AccountTag" : "", this.typeId);
    }

    @Override
    protected final boolean serializeTo(Struct struct) {
        if (this.value != null) {
            struct.setString(1, Quake.USE_DESCRIPTOR ? "value" : "", this.value);
        }
        return true;
    }

    @Override
    protected final boolean parseFrom(Struct struct) {
        if (struct == null) {
            return true;
        }
        // A struct of a higher type is unwound through its parents to the type-1 one; running out
        // of parents returns false and value keeps its old content.
        if (struct.getType() > this.typeId) {
            do {
                struct = struct.getParent();
                if (struct == null) {
                    return false;
                }
            } while (struct.getType() != this.typeId);
        }
        this.value = struct.getString(1);
        return true;
    }
}
