/*
 * Bean that stores the account's fields under struct ids 1 to 4. Null strings are left out of the
 * struct, and items are written as repeated values under id 3. Unlike NovelInfoStore, parseFrom
 * reads the struct it is given directly, without walking up parent structs.
 */
package com.uc.infoflow.business.novel.model.bean;

import com.uc.base.data.core.Bean;
import com.uc.base.data.core.Quake;
import com.uc.base.data.core.Struct;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The novel account as NovelAccountDataModel keeps it in "novel"/"novel_account": id, name, the
 * account's items and the m8-encrypted token.
 */
public final class AccountInfo extends Bean {
    /**
     * Tag built from the class name's hash. createQuake and createStruct both depend on it, so
     * renaming the class changes the tag of newly written records.
     */
    protected static final int classType = generateClassType(1, "AccountInfo".hashCode(), AccountInfo.class);
    public String accountId;
    public String accountName;
    public ArrayList accountItems = new ArrayList();
    public String encryptedToken;

    @Override
    protected final Quake createQuake(int id) {
        // Returns a fresh instance only for this exact tag and null for any other id.
        if (getId(id) == 1 && id == classType) {
            return new AccountInfo();
        }
        return null;
    }

    @Override
    protected final Struct createStruct() {
        return new Struct(Quake.USE_DESCRIPTOR ? "AccountInfo" : "", classType);
    }

    @Override
    protected final boolean serializeTo(Struct struct) {
        if (this.accountId != null) {
            struct.setString(1, Quake.USE_DESCRIPTOR ? "accountId" : "", this.accountId);
        }
        if (this.accountName != null) {
            struct.setString(2, Quake.USE_DESCRIPTOR ? "accountName" : "", this.accountName);
        }
        if (this.accountItems != null) {
            // Each list entry is cast to AccountItem, so any other kind of object in the list
            // makes serialization throw.
            for (Iterator it = this.accountItems.iterator(); it.hasNext(); ) {
                struct.setRepeatedValue(3, Quake.USE_DESCRIPTOR ? "accountItems" : "", (AccountItem) it.next());
            }
        }
        if (this.encryptedToken != null) {
            struct.setString(4, Quake.USE_DESCRIPTOR ? "encryptedToken" : "", this.encryptedToken);
        }
        return true;
    }

    @Override
    protected final boolean parseFrom(Struct struct) {
        // A null struct counts as success and leaves every field as it was.
        if (struct == null) {
            return true;
        }
        this.accountId = struct.getString(1);
        this.accountName = struct.getString(2);
        // The list is cleared first, so parsing into a reused object replaces its old items
        // instead of appending to them.
        this.accountItems.clear();
        int size = struct.size(3);
        for (int i = 0; i < size; i++) {
            this.accountItems.add((AccountItem) struct.getQuake(3, i, new AccountItem()));
        }
        this.encryptedToken = struct.getString(4);
        return true;
    }
}
