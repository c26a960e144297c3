/*
 * Message that maps a service ticket, a user info and a repeated list of ext params onto a Struct
 * under field ids 1, 2 and 3. createStruct declares that layout, serializeTo copies the set fields
 * into a Struct, and parseFrom fills this object back from one, so the ids used in all three
 * methods must match.
 */
package com.uc.infoflow.business.account.model;

import com.uc.base.data.core.ByteString;
import com.uc.base.data.core.Quake;
import com.uc.base.data.core.Struct;
import com.uc.base.data.core.protobuf.Message;

import java.util.ArrayList;

public final class UopData extends Message {
    ByteString serviceTicket;
    UserInfo userInfo;
    ArrayList extParams = new ArrayList();

    @Override
    protected final Struct createStruct() {
        // Field names are passed only when Quake.USE_DESCRIPTOR is true.
        Struct struct = new Struct(Quake.USE_DESCRIPTOR ? "UopData" : "", 50);
        struct.addField(1, Quake.USE_DESCRIPTOR ? "serviceTicket" : "", 2, 12);
        struct.addField(2, Quake.USE_DESCRIPTOR ? "userInfo" : "", 2, new UserInfo());
        struct.addField(3, Quake.USE_DESCRIPTOR ? "extParam" : "", 3, new ExtParamMessage());
        return struct;
    }

    @Override
    protected final boolean serializeTo(Struct struct) {
        // Null fields are skipped, so they stay unset in the struct.
        if (this.serviceTicket != null) {
            struct.setByteString(1, this.serviceTicket);
        }

        if (this.userInfo != null) {
            struct.setQuake(2, Quake.USE_DESCRIPTOR ? "userInfo" : "", this.userInfo);
        }

        if (this.extParams != null) {
            for (ExtParamMessage extParam : (ArrayList<ExtParamMessage>) this.extParams) {
                struct.setRepeatedValue(3, extParam);
            }
        }

        return true;
    }

    @Override
    protected final boolean parseFrom(Struct struct) {
        this.serviceTicket = struct.getByteString(1);
        this.userInfo = (UserInfo) struct.getQuake(2, new UserInfo());
        // Clearing first stops a second parse from adding to entries left by an earlier one.
        this.extParams.clear();

        int size = struct.size(3);

        for (int index = 0; index < size; index++) {
            this.extParams.add((ExtParamMessage) struct.getQuake(3, index, new ExtParamMessage()));
        }

        return true;
    }

    @Override
    protected final Quake createQuake(int type) {
        // The type argument is ignored, and a new empty UopData is returned each time.
        return new UopData();
    }
}
