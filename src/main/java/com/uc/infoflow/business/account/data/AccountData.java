/*
 * Holds the list of AccountRecord entries and converts it to and from a Struct. serializeTo writes
 * every entry as repeated field 1, and parseFrom replaces the list with the entries found there.
 * Field and type names are written only when Quake.USE_DESCRIPTOR is set; otherwise they are empty
 * strings.
 */
package com.uc.infoflow.business.account.data;

import com.uc.base.data.core.Bean;
import com.uc.base.data.core.Quake;
import com.uc.base.data.core.Struct;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * All stored accounts, kept as the "account"/"data_account" record.
 */
public final class AccountData extends Bean {
    protected final int typeId = 1;
    public ArrayList accounts = new ArrayList();

    @Override
    protected final Quake createQuake(int i) {
        if (getId(i) == 1 && i == this.typeId) {
            return new AccountData();
        }
        return null;
    }

    @Override
    protected final Struct createStruct() {
        return new Struct(Quake.USE_DESCRIPTOR ? "AccountData" : "", this.typeId);
    }

    @Override
    protected final boolean serializeTo(Struct struct) {
        if (this.accounts != null) {
            Iterator it = this.accounts.iterator();
            while (it.hasNext()) {
                struct.setRepeatedValue(1, Quake.USE_DESCRIPTOR ? "accounts" : "", (AccountRecord) it.next());
            }
        }
        return true;
    }

    @Override
    protected final boolean parseFrom(Struct struct) {
        // A null struct counts as success and leaves the list as it was.
        if (struct == null) {
            return true;
        }
        // A struct of a higher type is not this record, so its parents are climbed until one of
        // type 1 appears; reaching the root without one fails the parse.
        if (struct.getType() > this.typeId) {
            do {
                struct = struct.getParent();
                if (struct == null) {
                    return false;
                }
            } while (struct.getType() != this.typeId);
        }
        this.accounts.clear();
        int accountsSize = struct.size(1);
        for (int i = 0; i < accountsSize; i++) {
            this.accounts.add((AccountRecord) struct.getQuake(1, i, new AccountRecord()));
        }
        return true;
    }
}
