/*
 * Converts one stored account between its public fields and a Struct for the Bean serialization
 * layer. serializeTo writes each string field under ids 1 to 7 only when it is non-null, always
 * writes the two ints under 8 and 9, nests the time info under 10, and appends every param and tag
 * as repeated values under 11 and 12. parseFrom reads the same ids back, so a field's id must
 * match in both methods or the value is written and read under different slots.
 */
package com.uc.infoflow.business.account.data;

import com.uc.base.data.core.Bean;
import com.uc.base.data.core.Quake;
import com.uc.base.data.core.Struct;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * One stored account: identity, profile, login state and its extra params and tags.
 */
public final class AccountRecord extends Bean {
    /**
     * Type 1 is both the type given to the struct built in createStruct and the type parseFrom
     * climbs up to when handed a struct of a higher type.
     */
    protected final int typeId = 1;
    public String uid;
    public String nickName;
    public String avatarUrl;
    public String location;
    public String signature;
    public String icon;
    public String status;
    public int loginState;
    public int loginTime;
    public AccountTimeInfo timeInfo;
    public ArrayList params = new ArrayList();
    public ArrayList tags = new ArrayList();

    @Override
    protected final Quake createQuake(int i) {
        // A new empty record is returned only when getId(i) is 1 and i itself equals typeId; any
        // other id yields null.
        if (getId(i) == 1 && i == this.typeId) {
            return new AccountRecord();
        }
        return null;
    }

    @Override
    protected final Struct createStruct() {
        return new Struct(Quake.USE_DESCRIPTOR ? "AccountRecord" : "", this.typeId);
    }

    @Override
    protected final boolean serializeTo(Struct struct) {
        if (this.uid != null) {
            struct.setString(1, Quake.USE_DESCRIPTOR ? "uid" : "", this.uid);
        }
        if (this.nickName != null) {
            struct.setString(2, Quake.USE_DESCRIPTOR ? "nickName" : "", this.nickName);
        }
        if (this.avatarUrl != null) {
            struct.setString(3, Quake.USE_DESCRIPTOR ? "avatarUrl" : "", this.avatarUrl);
        }
        if (this.location != null) {
            struct.setString(4, Quake.USE_DESCRIPTOR ? "location" : "", this.location);
        }
        if (this.signature != null) {
            struct.setString(5, Quake.USE_DESCRIPTOR ? "signature" : "", this.signature);
        }
        if (this.icon != null) {
            struct.setString(6, Quake.USE_DESCRIPTOR ? "icon" : "", this.icon);
        }
        if (this.status != null) {
            struct.setString(7, Quake.USE_DESCRIPTOR ? "status" : "", this.status);
        }
        // The ints have no null state, so a record whose login fields were never set still writes
        // 0 for both.
        struct.setInt(8, Quake.USE_DESCRIPTOR ? "loginState" : "", this.loginState);
        struct.setInt(9, Quake.USE_DESCRIPTOR ? "loginTime" : "", this.loginTime);
        if (this.timeInfo != null) {
            struct.setQuake(10, Quake.USE_DESCRIPTOR ? "timeInfo" : "", this.timeInfo);
        }
        if (this.params != null) {
            Iterator it = this.params.iterator();
            while (it.hasNext()) {
                // Every element of params must be an AccountParam, because any other element makes
                // this cast throw ClassCastException.
                struct.setRepeatedValue(11, Quake.USE_DESCRIPTOR ? "params" : "", (AccountParam) it.next());
            }
        }
        if (this.tags != null) {
            Iterator it = this.tags.iterator();
            while (it.hasNext()) {
                struct.setRepeatedValue(12, Quake.USE_DESCRIPTOR ? "tags" : "", (AccountTag) it.next());
            }
        }
        return true;
    }

    @Override
    protected final boolean parseFrom(Struct struct) {
        if (struct == null) {
            return true;
        }
        // A struct of a type above 1 is walked up through its parents until one of type 1 is
        // found; if the chain ends first, false is returned and no field is changed.
        if (struct.getType() > this.typeId) {
            do {
                struct = struct.getParent();
                if (struct == null) {
                    return false;
                }
            } while (struct.getType() != this.typeId);
        }
        this.uid = struct.getString(1);
        this.nickName = struct.getString(2);
        this.avatarUrl = struct.getString(3);
        this.location = struct.getString(4);
        this.signature = struct.getString(5);
        this.icon = struct.getString(6);
        this.status = struct.getString(7);
        this.loginState = struct.getInt(8);
        this.loginTime = struct.getInt(9);
        this.timeInfo = (AccountTimeInfo) struct.getQuake(10, new AccountTimeInfo());
        // The lists are cleared before refilling, so parsing into a reused record replaces its
        // entries: a record holding 2 params parsed from a struct with 1 ends up with 1.
        this.params.clear();
        int paramsSize = struct.size(11);
        for (int i = 0; i < paramsSize; i++) {
            this.params.add((AccountParam) struct.getQuake(11, i, new AccountParam()));
        }
        this.tags.clear();
        int tagsSize = struct.size(12);
        for (int i = 0; i < tagsSize; i++) {
            this.tags.add((AccountTag) struct.getQuake(12, i, new AccountTag()));
        }
        return true;
    }
}
