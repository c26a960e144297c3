/*
 * Serializes the account's creation and update time strings under field ids 1 and 2 of a type-1
 * Struct and reads them back; AccountRecord nests it as field 10, and a null string is skipped on
 * write.
 */
package com.uc.infoflow.business.account.data;

import com.uc.base.data.core.Bean;
import com.uc.base.data.core.Quake;
import com.uc.base.data.core.Struct;

/**
 * When the account was created and last updated, as the server reported them.
 */
public final class AccountTimeInfo extends Bean {
    protected final int typeId = 1;
    public String createTime;
    public String updateTime;

    @Override
    protected final Quake createQuake(int i) {
        if (getId(i) == 1 && i == this.typeId) {
            return new AccountTimeInfo();
        }
        return null;
    }

    @Override
    protected final Struct createStruct() {
        return new Struct(Quake.USE_DESCRIPTOR ? "AccountTimeInfo" : "", this.typeId);
    }

    @Override
    protected final boolean serializeTo(Struct struct) {
        if (this.createTime != null) {
            struct.setString(1, Quake.USE_DESCRIPTOR ? "createTime" : "", this.createTime);
        }
        if (this.updateTime != null) {
            struct.setString(2, Quake.USE_DESCRIPTOR ? "updateTime" : "", this.updateTime);
        }
        return true;
    }

    @Override
    protected final boolean parseFrom(Struct struct) {
        if (struct == null) {
            return true;
        }
        // A struct typed above 1 is unwound to its type-1 ancestor, or false is returned if none
        // exists, as in the other account beans.
        if (struct.getType() > this.typeId) {
            do {
                struct = struct.getParent();
                if (struct == null) {
                    return false;
                }
            } while (struct.getType() != this.typeId);
        }
        // Both fields are overwritten from the struct on every successful parse.
        this.createTime = struct.getString(1);
        this.updateTime = struct.getString(2);
        return true;
    }
}
