/*
 * A message holding one string in field 1, which createStruct declares. serializeTo writes the
 * value only when it is set, so an unset value leaves field 1 absent. parseFrom replaces value
 * with whatever field 1 holds.
 */
package com.uc.business.data;

import com.uc.base.data.core.Quake;
import com.uc.base.data.core.Struct;
import com.uc.base.data.core.protobuf.Message;

/**
 * Item data that is one text value (field 1).
 */
public class UsStringData extends Message {
    private String value;

    public String getValue() {
        return value;
    }

    @Override
    protected Struct createStruct() {
        // Type and field names are filled in only when Quake.USE_DESCRIPTOR is set; otherwise they
        // are empty.
        Struct struct = new Struct(Quake.USE_DESCRIPTOR ? "UsStringData" : "", 0);
        struct.addField(1, Quake.USE_DESCRIPTOR ? "value" : "", 2, 12);
        return struct;
    }

    @Override
    protected boolean serializeTo(Struct struct) {
        if (value != null) {
            struct.setString(1, Quake.USE_DESCRIPTOR ? "value" : "", value);
        }
        return true;
    }

    @Override
    protected boolean parseFrom(Struct struct) {
        value = struct.getString(1);
        return true;
    }

    @Override
    protected Quake createQuake(int type) {
        return new UsStringData();
    }
}
